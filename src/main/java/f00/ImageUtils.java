/*
 * Holds no state; each call forwards to imaging.BitmapUtils, so the rotation's behaviour, negative
 * degrees included, is decided there.
 */
package f00;

import android.graphics.Bitmap;

/**
 * Bitmap transforms for pictures that are saved or uploaded.
 */
public class ImageUtils {

    /**
     * The bitmap turned clockwise by the given degrees (imaging.BitmapUtils.rotate: a turned copy
     * frees the source); 0 (or a multiple of 360) gives the same bitmap back.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        return imaging.BitmapUtils.rotate(bitmap, degrees);
    }
}
