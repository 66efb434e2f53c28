/*
 * Sets the orientation and two colours on a GradientDrawable and returns that same object, changed
 * in place. No new drawable is created, so every holder of it sees the gradient.
 */
package com.didi.sdk.foundation.tools;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Drawable helpers. */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** Gives the drawable a two-colour gradient from start to end along the orientation. */
    public static Drawable applyGradient(GradientDrawable drawable, int startColor, int endColor,
                                         GradientDrawable.Orientation orientation) {
        drawable.setOrientation(orientation);
        drawable.setColors(new int[]{startColor, endColor});
        return drawable;
    }
}
