package com.didi.sdk.business.modesettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.ApplicationHost;
import com.didi.sdk.business.modesettings.R;
import com.didi.sdk.foundation.net.NetApplicationLifecycleListener;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.DefaultNetInitCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import java.util.function.BooleanSupplier;

import backend.DriverBackendServer;

@RunWith(RobolectricTestRunner.class)
public class ModeSettingActivityTest {

    private static final String DRIVER = "driver-m";

    private DriverBackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = DriverBackendServer.start(0);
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
        ((DefaultNetInitCallBack) NetRequestManager.getInstance().getInitCallBack()).setToken(DRIVER);
    }

    @After
    public void tearDown() {
        DriverBackendServer.stop();
    }

    private static boolean await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    @Test
    public void showsTheBackendsSwitchesAndSavesATappedOne() throws Exception {
        backend.setListenMode(DRIVER, "{\"title\":\"Order filter\",\"title_desc\":\"Orders you hear\","
                + "\"setting_items\":{\"button_list\":[{\"button_key\":\"far_orders\","
                + "\"button_title\":\"Far orders\",\"button_value\":0}]}}");

        ModeSettingActivity activity = Robolectric.buildActivity(ModeSettingActivity.class).setup().get();
        View section = activity.findViewById(R.id.mode_setting_other_view);
        TextView title = activity.findViewById(R.id.mode_setting_real_title_tv);
        assertTrue(await(() -> section.getVisibility() == View.VISIBLE));
        assertEquals("Order filter", title.getText().toString());

        RecyclerView switches = activity.findViewById(R.id.rv_mode_setting);
        assertTrue(await(() -> switches.findViewHolderForAdapterPosition(0) != null));
        View row = switches.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Far orders", ((TextView) row.findViewById(R.id.mode_setting_switch_title_tv)).getText().toString());
        View toggle = row.findViewById(R.id.mode_setting_switch);
        // The tap guard (ClickUtils) keeps the last tap's time across tests; tapping late on this
        // test's clock leaves it past where the next test's clock starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        toggle.performClick();

        assertTrue(toggle.isSelected());
        assertTrue(await(() -> backend.getListenMode(DRIVER).contains("\"button_value\":1")));
    }
}
