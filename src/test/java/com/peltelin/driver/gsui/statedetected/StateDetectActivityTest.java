/*
 * Runs the state-detection screen, which checks four items, shows a warning or an OK summary, and
 * lets back close it only after an OK run. The first test reaches the screen through
 * StateDetectActivity.start from a plain host activity and replays the started intent. The second
 * test grants location, reports an internet-capable network and marks location collecting in the
 * shared CarStatusManager. It resets that flag in a finally block, so later tests start with
 * collecting off.
 */
package com.peltelin.driver.gsui.statedetected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StateDetectActivityTest {
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /** Opens the screen as the system would; @After destroys it, so that it leaves the app's activity stack. */
    private <T extends android.app.Activity> T launch(Class<T> screen, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @org.junit.After
    public void destroyScreens() {
        for (org.robolectric.android.controller.ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }


    @Test
    public void detectionListsTheItemsAndWarnsWhileOneNeedsAttention() {
        // A bare Activity is the host passed to start, and the intent it starts is read from that
        // host's shadow.
        Activity host = launch(Activity.class, null);
        StateDetectActivity.start(host);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(StateDetectActivity.class.getName(), started.getComponent().getClassName());

        StateDetectActivity activity = launch(StateDetectActivity.class, started);
        // Detection finishes through main-looper callbacks, so they run before the result views
        // are read.
        ShadowLooper.idleMainLooper();

        RecyclerView list = activity.findViewById(R.id.detect_recyler);
        // Four items: network, location permission, notifications and online.
        assertEquals(4, list.getAdapter().getItemCount());
        // The result layout replaces the in-progress header once the run ends.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detect_result_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.detect_ing_header_layout).getVisibility());
        assertEquals(activity.getString(R.string.state_detect_summary_warning),
                ((TextView) activity.findViewById(R.id.detect_result_text)).getText().toString());

        // The location permission is missing, so the run ends with the warning and back stays
        // blocked.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    /** Every item passes (network, location permission, notifications, online): the run ends OK and back leaves. */
    @Test
    public void whenEveryItemPassesTheRunEndsOkAndBackLeaves() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The network Robolectric reports as active is given internet capability, so the network
        // item passes.
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), caps);
        // Location collecting being on makes the online item pass.
        com.peltelin.driver.homepage.manager.CarStatusManager.getInstance().setLocationCollecting(true);
        try {
            StateDetectActivity activity = launch(StateDetectActivity.class, null);
            ShadowLooper.idleMainLooper();
            assertEquals(activity.getString(R.string.state_detect_summary_ok),
                    ((TextView) activity.findViewById(R.id.detect_result_text)).getText().toString());
            // After an OK run, back is not blocked, so the screen finishes.
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        } finally {
            // Reset even when an assertion fails, so later tests start with collecting off.
            com.peltelin.driver.homepage.manager.CarStatusManager.getInstance().setLocationCollecting(false);
        }
    }
}
