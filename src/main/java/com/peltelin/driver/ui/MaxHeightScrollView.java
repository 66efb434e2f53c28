/*
 * Converts a dp cap into pixels before handing it to the parent, which does the measuring.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.sdk.business.view.customview.MaxHeightNestedScrollView;

/**
 * A scroll view that grows with its content up to a maximum height (in dp), then scrolls: a
 * MaxHeightNestedScrollView whose cap is given in dp instead of pixels.
 */
public class MaxHeightScrollView extends MaxHeightNestedScrollView {

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMaxHeight(int maxHeightDp) {
        // E.g. 200 dp at density 2.75 gives 550 px; the cast drops any fraction, so 201 dp gives
        // 552 rather than 552.75.
        super.setMaxHeight((int) (maxHeightDp * getResources().getDisplayMetrics().density));
    }
}
