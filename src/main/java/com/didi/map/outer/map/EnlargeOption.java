/*
 * Immutable pair of a Rect and a dark flag, both set once by the constructor; the Rect is kept by
 * reference, not copied.
 */
package com.didi.map.outer.map;

import android.graphics.Rect;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * 放大图配置项
 */
@Keep
public class EnlargeOption {

    private final Rect rect;

    private final boolean isDark;

    public EnlargeOption(@NonNull Rect rect, boolean isDark) {
        this.rect = rect;
        this.isDark = isDark;
    }

    public Rect getRect() {
        return rect;
    }

    public boolean isDark() {
        return isDark;
    }
}
