/*
 * Checks that the application's start-up registers the status broadcaster, so a local car-online
 * broadcast is answered with a user-state broadcast. The test listens for the broadcaster's action
 * on the app's LocalBroadcastManager, sends the trigger and idles the main looper. It then
 * compares the first answer's state extra with the state CarStatusManager reports.
 */
package com.peltelin.driver.gsui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.orderflow.StatusBroadcaster;
import com.peltelin.driver.homepage.manager.CarStatusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DriverApplicationDelegateTest {
    @Test
    public void delegateRegistersTheStatusBroadcasterAtStart() {
        Context app = RuntimeEnvironment.getApplication();
        // Every answer is collected; only the first is checked.
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(app);
        // LocalBroadcastManager matches receivers when sendBroadcast is called, so this listener
        // must be registered before the trigger below.
        lbm.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(StatusBroadcaster.ACTION_USER_STATE_CHANGED));

        // Nothing in the test registers for this action; only the registration done when the
        // application started can react to it.
        lbm.sendBroadcast(new Intent("action_car_status_online"));
        // LocalBroadcastManager hands deliveries to the main looper; idling runs them, and with
        // them the reply the broadcaster sends in turn.
        shadowOf(Looper.getMainLooper()).idle();

        // (LocalBroadcastManager outlives each test's Application, so earlier starts may answer too)
        assertFalse(received.isEmpty());
        // the driver's state as the car status manager keeps it (online: 1)
        assertEquals(CarStatusManager.getInstance().isLocationCollecting() ? 1 : 0,
                received.get(0).getIntExtra(StatusBroadcaster.EXTRA_USER_STATE, -1));
    }
}
