/*
 * toBitmap only forwards to h3.BitmapConverter.convert, so the speed camera labels scale images
 * the same way as the overlays.
 */
package imaging;

import android.graphics.Bitmap;

/**
 * The navigation's asset image scaling under the name the speed camera labels call it by
 * (display.CameraLimitSpeedDisplay); the work is h3.BitmapConverter's (an image drawn for 320 dpi,
 * scaled to the screen's density).
 */
public final class BitmapConverter {

    private BitmapConverter() {
    }

    public static Bitmap toBitmap(Bitmap bitmap) {
        return h3.BitmapConverter.convert(bitmap);
    }
}
