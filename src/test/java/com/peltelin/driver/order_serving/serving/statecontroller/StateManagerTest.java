/*
 * Checks that StateManager switches between state classes registered by status in its stateClasses
 * map. A switch calls exit on the current state before enter on the new one, passing the target
 * bundle to enter. It then broadcasts the status bundle through LocalBroadcastManager. A status
 * with no registered class returns null and leaves currentState as it was. The two nested states
 * log their enter and exit calls into one static list, so the test can assert the exact order of
 * calls across both of them.
 */
package com.peltelin.driver.order_serving.serving.statecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StateManagerTest {
    /**
     * The manager is given classes, not instances, and builds the states itself, so the states
     * cannot report through anything the test holds; they report through this static list. The
     * test clears it first because the list outlives each test.
     */
    static final List<String> events = new ArrayList<>();

    public static class Waiting implements IState {
        public int getStatus() { return 2; }
        /**
         * Logging the bundle's "oid" shows which bundle reached enter: "o1" here, from the target
         * bundle, not the status bundle.
         */
        public void enter(Bundle bundle) { events.add("enter 2 " + bundle.getString("oid")); }
        public void exit() { events.add("exit 2"); }
        public void setController(IStateController controller) { }
        public void onBottomClick(Bundle bundle) { }
    }

    /**
     * Driving inherits exit, so leaving it would also log "exit 2"; only its status and its enter
     * entry differ.
     */
    public static class Driving extends Waiting {
        @Override public int getStatus() { return 4; }
        @Override public void enter(Bundle bundle) { events.add("enter 4 " + bundle.getString("oid")); }
    }

    @Test
    public void aSwitchExitsTheOldStateEntersTheNewAndAnnouncesIt() {
        events.clear();
        List<Bundle> announced = new ArrayList<>();
        // Collects the status bundle of each announcement; two are expected, one for each switch
        // that succeeded.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent.getBundleExtra("parameter_status_changed_bundle"));
            }
        }, new IntentFilter("action_order_status_changed"));
        // Built with a null argument; the switches below work without it.
        StateManager manager = new StateManager(null);
        manager.stateClasses.put(2, Waiting.class);
        manager.stateClasses.put(4, Driving.class);
        Bundle target = new Bundle();
        target.putString("oid", "o1");
        Bundle status = new Bundle();

        IState waiting = manager.switchState(2, target, status);
        // An unregistered status switches nothing and keeps the state.
        assertNull(manager.switchState(9, target, status));
        assertSame(waiting, manager.currentState);
        manager.switchState(4, target, status);
        // LocalBroadcastManager delivers on the main looper, so the announcements only reach the
        // receiver once it is idled here.
        ShadowLooper.idleMainLooper();

        // The old state's exit comes before the new state's enter, and the refused switch to 9
        // adds no entry at all.
        assertEquals(List.of("enter 2 o1", "exit 2", "enter 4 o1"), events);
        assertTrue(manager.currentState instanceof Driving);
        assertEquals(2, announced.size());
        // The second announcement carries the very status bundle handed to switchState, checked by
        // identity.
        assertSame(status, announced.get(1));
    }
}
