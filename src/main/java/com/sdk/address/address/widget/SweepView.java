package com.sdk.address.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row that is swept open by a drag to the left (showing what lies under it, such as a
 * delete button) and closed by a drag to the right.
 */
public class SweepView extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private boolean swept;

    public SweepView(Context context) {
        this(context, null);
    }

    public SweepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isSwept() {
        return swept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (dx < -touchSlop) {
                    swept = true;
                } else if (dx > touchSlop) {
                    swept = false;
                } else {
                    performClick();
                }
                // The top child slides left by the width of the first one, the area under it.
                if (getChildCount() > 1) {
                    getChildAt(getChildCount() - 1).setTranslationX(swept ? -getChildAt(0).getWidth() : 0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
