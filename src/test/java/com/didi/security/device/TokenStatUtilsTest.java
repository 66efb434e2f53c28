package com.didi.security.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TokenStatUtilsTest {

    @After
    public void tearDown() {
        TokenStatUtils.unregisterConnectionReceiver(RuntimeEnvironment.getApplication());
    }

    private static void connectivityChanged(Application app) {
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyAChangeToConnectedReachesTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger connected = new AtomicInteger();
        TokenStatUtils.registerConnectionReceiver(app, connected::incrementAndGet);

        connectivityChanged(app);
        assertEquals(1, connected.get());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        assertFalse(TokenStatUtils.isNetworkConnected(app));
        connectivityChanged(app);
        assertEquals(1, connected.get());
    }

    @Test
    public void aSecondRegistrationKeepsTheFirstReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();
        TokenStatUtils.registerConnectionReceiver(app, first::incrementAndGet);
        TokenStatUtils.registerConnectionReceiver(app, second::incrementAndGet);

        connectivityChanged(app);
        assertEquals(1, first.get());
        assertEquals(0, second.get());
    }
}
