/*
 * Exercises FloatController's lifecycle for a floating view placed in an activity's content frame.
 * create adds the view and reports through FloatCallback. hide and dismiss change its visibility
 * and remove it. An excluded activity class gets nothing, and dismissDelayed removes the view on
 * the main looper once its delay has passed. Callbacks are recorded as strings so the tests can
 * check which events fire, in what order, and that repeated calls do not fire them again.
 */
package com.didi.onefloat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import options.FloatCallback;
import options.FloatConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatControllerTest {

    @Test
    public void theWindowIsAddedToTheScreenHiddenAndDismissedOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        FloatConfig config = new FloatConfig();
        // A custom TextView is supplied here. The third test leaves it unset and still expects a
        // view to be added.
        config.setCustomView(new TextView(activity));
        config.setCallback(new FloatCallback() {
            @Override public void onCreate(boolean success, String message) { events.add("create " + success); }
            @Override public void onDismiss(View view) { events.add("dismiss"); }
            @Override public void onHide(View view) { events.add("hide"); }
            @Override public void onShow(View view) { events.add("show"); }
        });
        FloatController controller = new FloatController(config);
        FrameLayout content = activity.findViewById(android.R.id.content);

        controller.create(activity);
        FloatView view = controller.getView();
        // create places the floating view in the activity's android.R.id.content frame and leaves
        // it visible.
        assertTrue(content.indexOfChild(view) >= 0);
        assertTrue(controller.isVisible());

        controller.hide();
        assertFalse(controller.isVisible());
        // The second dismiss must not report again. The create that follows a dismiss must neither
        // re-add the view nor report.
        controller.dismiss();
        controller.dismiss();
        controller.create(activity);

        assertEquals(-1, content.indexOfChild(view));
        // No show event appears: create reports only create, and hide reports hide.
        assertEquals("[create true, hide, dismiss]", events.toString());
    }

    @Test
    public void anExcludedScreenGetsNoWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatConfig config = new FloatConfig();
        // The exclusion lists Activity.class itself, which matches the plain Activity built here,
        // so create must attach nothing.
        config.getExcludedClasses().add(Activity.class);
        FloatController controller = new FloatController(config);

        controller.create(activity);

        FrameLayout content = activity.findViewById(android.R.id.content);
        assertEquals(-1, content.indexOfChild(controller.getView()));
        assertTrue(controller.isExcluded(Activity.class));
    }

    @Test
    public void aRepeatedAttachAddsTheWindowOnceAndADelayedDismissRemovesItOnlyAfterTheDelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        FloatConfig config = new FloatConfig();
        config.setCallback(new FloatCallback() {
            @Override public void onCreate(boolean success, String message) { events.add("create"); }
            @Override public void onDismiss(View view) { events.add("dismiss"); }
            @Override public void onHide(View view) { }
            @Override public void onShow(View view) { }
        });
        FloatController controller = new FloatController(config);
        FrameLayout content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();

        controller.create(activity);
        // An attach on the same activity after create must not add a second copy of the view.
        controller.attach(activity);
        assertEquals(before + 1, content.getChildCount());

        // Two delayed dismisses must give a single dismiss callback. That callback is reported at
        // once, while the view's removal waits for the delay.
        controller.dismissDelayed(500);
        controller.dismissDelayed(500);
        assertEquals("[create, dismiss]", events.toString());
        assertTrue(content.indexOfChild(controller.getView()) >= 0);
        // Advancing the main looper by exactly the 500 ms delay runs the pending removal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(-1, content.indexOfChild(controller.getView()));
    }
}
