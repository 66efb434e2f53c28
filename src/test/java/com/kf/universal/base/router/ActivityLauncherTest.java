/*
 * Tests that ActivityLauncher starts a page and passes that page's result to the launch callback
 * exactly once. Robolectric records the started intent, receiveResult delivers a result for it
 * twice, and idling the main looper runs any posted work before the asserts.
 */
package com.kf.universal.base.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {

    @Test
    public void resultOfTheStartedPageReachesTheCallbackOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        ActivityLauncher.fromFragmentActivity(activity).launch(Activity.class,
                (code, data) -> results.add(code + ":" + data.getStringExtra("pay")));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("pay", "done"));
        // A second result for the same started intent must not reach the callback again.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("pay", "again"));
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        assertEquals(Activity.RESULT_OK + ":done", results.get(0));
        // Afterwards exactly one fragment is on the activity.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }
}
