/*
 * Renders views into ARGB_8888 bitmaps and draws one bitmap over another. fDensityXH scales xhdpi
 * sizes to the screen; for example, density 3.0 gives 1.5.
 */
package com.didi.hawaii.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Images of the map's markers and bubbles, made from views and other images.
 */
public final class BitmapUtil {
    /**
     * The screen's density against xhdpi (2.0), the density that the map's icon sizes are given for.
     */
    public static final float fDensityXH = Resources.getSystem().getDisplayMetrics().density / 2f;

    private BitmapUtil() {
    }

    /**
     * Draws a view at its own size (measured unbounded when it has not been laid out) into a new
     * bitmap; null for a view of no size.
     */
    public static Bitmap convertViewToBitmap(View view) {
        // A view with no size is measured with UNSPECIFIED specs so it takes its wanted size, then
        // laid out at the origin. This changes the view's own layout.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int unbounded = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unbounded, unbounded);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // A size still at zero after measuring, as with an empty view, returns null, because
        // createBitmap rejects zero sizes.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The foreground drawn centred over the background, in a new bitmap of the background's size. */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        if (background == null) {
            // With no background the foreground itself is returned, not a copy, so the result may
            // be null.
            return foreground;
        }
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        if (foreground != null) {
            // Centring uses float halves: a 100 px background and a 40 px foreground give an
            // offset of 30. A larger foreground gets negative offsets and is clipped.
            canvas.drawBitmap(foreground, (background.getWidth() - foreground.getWidth()) / 2f,
                    (background.getHeight() - foreground.getHeight()) / 2f, null);
        }
        return result;
    }
}
