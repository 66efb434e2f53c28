/*
 * A RelativeLayout that keeps only the bottom system-window inset. The left, top and right insets
 * are recorded in systemInsets and replaced by zero before the framework applies them. This
 * happens on both the older fitSystemWindows path and the API 20+ WindowInsets path, so the layout
 * is padded only at the bottom.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout {
    private int[] systemInsets = new int[4];

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @TargetApi(21)
    public ResizeRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    protected final boolean fitSystemWindows(Rect rect) {
        // From API 19 the left, top and right values are copied out and zeroed in place, so super
        // applies only rect.bottom. Below API 19 the rect passes through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            systemInsets[0] = rect.left;
            systemInsets[1] = rect.top;
            systemInsets[2] = rect.right;
            rect.left = 0;
            rect.top = 0;
            rect.right = 0;
        }
        return super.fitSystemWindows(rect);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            systemInsets[0] = windowInsets.getSystemWindowInsetLeft();
            systemInsets[1] = windowInsets.getSystemWindowInsetTop();
            systemInsets[2] = windowInsets.getSystemWindowInsetRight();
            // For example, insets of left 0, top 72, right 0 and bottom 900 reach super as (0, 0,
            // 0, 900).
            return super.onApplyWindowInsets(windowInsets.replaceSystemWindowInsets(0, 0, 0,windowInsets.getSystemWindowInsetBottom()));
        }
        // Below API 20 the insets are returned unchanged and super is not called.
        return windowInsets;
    }
}
