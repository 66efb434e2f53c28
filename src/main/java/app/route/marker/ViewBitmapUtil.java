/*
 * Static helper that draws a view into a Bitmap through MapGeometryUtils.captureViewBitmap and
 * returns that result unchanged.
 */
package app.route.marker;

import android.graphics.Bitmap;
import android.view.View;

import xmap.MapGeometryUtils;

/**
 * A view drawn into a bitmap (a bubble's image) under the name BubbleOverlay calls it by; the work
 * is xmap.MapGeometryUtils.captureViewBitmap's.
 */
public final class ViewBitmapUtil {

    private ViewBitmapUtil() {
    }

    public static Bitmap toBitmap(View view) {
        return MapGeometryUtils.captureViewBitmap(view);
    }
}
