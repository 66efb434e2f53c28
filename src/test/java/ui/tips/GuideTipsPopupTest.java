/*
 * Checks GuideTipsPopup on a TipsContainer laid over the activity's content. After show and
 * updatePosition, the container holds two views, the first being a TipsLineView. Once 500 ms of
 * main looper time pass, the tip sits in the container and its first child shows the countdown
 * text. A tap on the tip then empties the container and ends showing within 300 ms.
 */
package ui.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.view.tips.TipsContainer;
import com.didi.sdk.view.tips.TipsLineView;
import com.didi.sdk.view.tips.TipsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuideTipsPopupTest {

    @Test
    public void lineThenTipWithCountdownAndATapTakesThemOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View anchor = new View(activity);
        root.addView(anchor, new FrameLayout.LayoutParams(100, 40));
        TipsContainer container = new TipsContainer(activity);
        root.addView(container);
        activity.setContentView(root);
        TipsView tip = new TipsView(activity);

        GuideTipsPopup popup = new GuideTipsPopup(activity, container);
        // A count of 3 and a format with one %s inside braces; the test checks only the text
        // before the braces, since the number there changes as the countdown runs.
        popup.configureCountdown(3, "Closes in {%s}s");
        popup.show(anchor, tip);
        popup.updatePosition(1080, 1920, 40, 0, 300, true);
        assertTrue(container.getChildAt(0) instanceof TipsLineView);
        assertEquals(2, container.getChildCount());

        // idleFor advances the main looper's clock and runs posts due within 500 ms, so delayed
        // steps of the show have run before the tip is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertSame(container, tip.getParent());
        TextView ring = (TextView) tip.getChildAt(0);
        assertTrue(ring.getText().toString().startsWith("Closes in "));
        assertTrue(popup.isShowing());

        tip.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, container.getChildCount());
        assertFalse(popup.isShowing());
    }
}
