/*
 * Checks SimpleTipsPopup. Given an anchor in the activity's layout and a TipsView, show followed
 * by updatePosition places the tip directly in the given TipsContainer and makes it visible.
 * dismiss then removes it, leaving the container empty. No looper idling is done, so both steps
 * take effect before the calls return.
 */
package ui.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.view.tips.TipsContainer;
import com.didi.sdk.view.tips.TipsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleTipsPopupTest {

    @Test
    public void placesTheTipInItsContainerAndDismissRemovesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        // The anchor gets a fixed 100 by 40 size in the same root as the container, so the popup
        // has a laid-out view to place the tip against.
        root.addView(anchor, new FrameLayout.LayoutParams(100, 40));
        TipsContainer container = new TipsContainer(activity);
        root.addView(container);
        activity.setContentView(root);
        TipsView tip = new TipsView(activity);
        TextView text = new TextView(activity);
        text.setText("Tap to start");
        tip.addView(text);

        SimpleTipsPopup popup = new SimpleTipsPopup(activity, container);
        popup.show(anchor, tip);
        popup.updatePosition(1080, 1920, 100, 0, 0, false);

        assertSame(container, tip.getParent());
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertTrue(popup.isShowing());

        popup.dismiss();
        assertEquals(0, container.getChildCount());
        assertFalse(popup.isShowing());
    }
}
