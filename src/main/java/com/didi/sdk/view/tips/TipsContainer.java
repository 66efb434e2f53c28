/*
 * FrameLayout that tips are added to as children; removeTips clears every child in one call,
 * whatever was added.
 */
package com.didi.sdk.view.tips;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layer over a screen that tips are added to (ui.tips popups), placed by their margins.
 */
public class TipsContainer extends FrameLayout {

    public TipsContainer(Context context) {
        super(context);
    }

    /** Takes every tip off the layer, with the lines and rings that point at them. */
    public void removeTips() {
        removeAllViews();
    }
}
