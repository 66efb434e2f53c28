package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A net image that keeps its picture's proportions within its bounds.
 */
public class AutoFitNetImageView extends NetImageView {
    public AutoFitNetImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitNetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
