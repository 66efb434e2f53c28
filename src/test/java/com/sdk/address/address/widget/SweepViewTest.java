/*
 * Checks that SweepView, after a left drag, reports itself swept and shifts its content child left
 * by the width of the delete child. The row is measured and laid out first so its children have
 * real sizes.
 */
package com.sdk.address.address.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SweepViewTest {

    @Test
    public void aDragToTheLeftSlidesTheRowOffTheDeleteArea() {
        Context context = RuntimeEnvironment.getApplication();
        SweepView row = new SweepView(context);
        View delete = new View(context);
        View content = new View(context);
        // The delete child is 120 wide and the content child 400 wide; the row itself is fixed at
        // 400 by 100.
        row.addView(delete, new FrameLayout.LayoutParams(120, 100));
        row.addView(content, new FrameLayout.LayoutParams(400, 100));
        row.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 400, 100);

        // A 200 px drag to the left, from x 300 down to x 100, with the release 10 ms after the
        // press; it leaves the content translated by -120, the delete child's width.
        row.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 50, 0));
        row.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 50, 0));

        assertTrue(row.isSwept());
        assertEquals(-120f, content.getTranslationX(), 0.01f);
    }
}
