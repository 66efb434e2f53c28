/*
 * Holds the bitmap rotation that turns photos upright.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers of the image code (ImageCompressor turns a camera photo upright).
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Returns the bitmap turned clockwise by the given degrees; a turn of 0 (or a full turn) or a
     * null bitmap gives the bitmap itself. The source is recycled once a new bitmap replaces it.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Degrees are taken modulo 360, so 360 and -720 return the input unchanged, while 90 and
        // -270 both make a new bitmap.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the source itself, so the source is recycled only when a
        // different bitmap comes back. Callers must then drop their old reference.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
