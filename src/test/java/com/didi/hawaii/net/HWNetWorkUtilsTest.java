package com.didi.hawaii.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import startup.ContextInitializer;

@RunWith(RobolectricTestRunner.class)
public class HWNetWorkUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    @Test
    public void netStateFollowsTheActiveLink() {
        ContextInitializer.init(context);
        assertEquals(0, HWNetWorkUtils.getNetState());

        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-3, HWNetWorkUtils.getNetState());
    }

    @Test
    public void downstreamBandwidthBelow800KbpsIsWeak() {
        assertEquals(HWNetWorkUtils.NetWorkState.WEAK, stateAt(500));
        assertEquals(HWNetWorkUtils.NetWorkState.CONNECT, stateAt(800));
        assertEquals(HWNetWorkUtils.NetWorkState.DISCONNECT, stateAt(0));

        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        assertEquals(HWNetWorkUtils.NetWorkState.DISCONNECT, HWNetWorkUtils.getNetWorkState(context));
    }

    private HWNetWorkUtils.NetWorkState stateAt(int downKbps) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(downKbps);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        return HWNetWorkUtils.getNetWorkState(context);
    }
}
