/*
 * convert and toBitmap both delegate to BitmapScaler.scaleBitmap, so either name gives the same
 * scaled bitmap.
 */
package h3;

import android.graphics.Bitmap;

import n8.BitmapScaler;

/**
 * The asset image scaling under the names the navigation overlays call it by (convert, toBitmap);
 * the work is BitmapScaler's (an image drawn for 320 dpi, scaled to the screen's density).
 */
public final class BitmapConverter {

    private BitmapConverter() {
    }

    public static Bitmap convert(Bitmap bitmap) {
        return BitmapScaler.scaleBitmap(bitmap);
    }

    public static Bitmap toBitmap(Bitmap bitmap) {
        return convert(bitmap);
    }
}
