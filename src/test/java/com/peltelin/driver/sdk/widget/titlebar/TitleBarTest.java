/*
 * Checks TitleBar's title modes. setTitleHasBack sets the title, shows the back view wired to the
 * listener, and leaves the right side INVISIBLE, so it still takes its space. An empty title name
 * then hides the middle entirely with GONE.
 */
package com.peltelin.driver.sdk.widget.titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {
    @Test
    public void titleWithBackShowsBothAndEmptyTitleHidesTheMiddle() {
        TitleBar bar = new TitleBar(RuntimeEnvironment.getApplication());
        // A one-element array, so the lambda can record the click.
        boolean[] backPressed = {false};

        bar.setTitleHasBack("Orders", v -> backPressed[0] = true);
        assertEquals("Orders", bar.getTitle());
        View back = bar.findViewById(R.id.layout_top_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(backPressed[0]);
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.layout_top_right).getVisibility());

        bar.setTitleName("");
        assertEquals(View.GONE, bar.findViewById(R.id.layout_top_middle).getVisibility());
    }
}
