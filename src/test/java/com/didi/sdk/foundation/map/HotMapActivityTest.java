package com.didi.sdk.foundation.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.didi.sdk.business.api.ApplicationHost;
import com.didi.sdk.foundation.map.hotmap.HotMapFragment;
import com.didi.sdk.foundation.net.NetApplicationLifecycleListener;
import com.didi.sdk.foundation.net.NetRequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class HotMapActivityTest {

    @Before
    public void setUp() throws Exception {
        DriverBackendServer.start(0);
        final Application app = RuntimeEnvironment.getApplication();
        NetRequestManager.getInstance().initCallBack = null;
        new NetApplicationLifecycleListener().onCreate(new ApplicationHost() {
            @Override
            public Application getApplication() {
                return app;
            }

            @Override
            public boolean isMainProcess() {
                return true;
            }

            @Override
            public ActivityManager.RunningAppProcessInfo getProcessInfo() {
                return null;
            }
        });
    }

    @After
    public void tearDown() {
        DriverBackendServer.stop();
    }

    @Test
    public void showsTheHeatMapPageAndNoRecommendationWhenTheBackendHasNone() throws Exception {
        HotMapActivity activity = Robolectric.buildActivity(HotMapActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.activity_hotmap_content)
                instanceof HotMapFragment);

        // The backend stand-in serves no recommend api: the answer's errno leaves the list empty.
        View empty = activity.findViewById(R.id.hotmap_recommend_empty);
        long end = System.currentTimeMillis() + 10_000;
        while (empty.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hotmap_guide).getVisibility());
    }
}
