package com.didi.sdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * Bitmap sizes.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * The bitmap at the size given (at least 1x1): stretched to it (FIT_XY), or scaled to cover it
     * and cut at the centre (CENTER_CROP and the others). The source is recycled when asked and it
     * is not the result.
     */
    public static Bitmap resizeBitmap(Bitmap source, float width, float height, ImageView.ScaleType scaleType,
                                      boolean recycleSource) {
        int w = Math.max(1, Math.round(width));
        int h = Math.max(1, Math.round(height));
        if (source.getWidth() == w && source.getHeight() == h) {
            return source;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        float sx = (float) w / source.getWidth();
        float sy = (float) h / source.getHeight();
        if (scaleType == ImageView.ScaleType.FIT_XY) {
            matrix.setScale(sx, sy);
        } else {
            float scale = Math.max(sx, sy);
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - source.getWidth() * scale) / 2f, (h - source.getHeight() * scale) / 2f);
        }
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        if (recycleSource) {
            source.recycle();
        }
        return result;
    }
}
