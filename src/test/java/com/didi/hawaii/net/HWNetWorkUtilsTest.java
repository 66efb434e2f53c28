package com.didi.hawaii.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import startup.ContextInitializer;

@RunWith(RobolectricTestRunner.class)
public class HWNetWorkUtilsTest {

    @Test
    public void netStateFollowsTheActiveLink() {
        Context context = RuntimeEnvironment.getApplication();
        ContextInitializer.init(context);
        assertEquals(0, HWNetWorkUtils.getNetState());

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(-3, HWNetWorkUtils.getNetState());
    }
}
