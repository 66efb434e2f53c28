package f00;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap transforms for pictures that are saved or uploaded.
 */
public class ImageUtils {

    /**
     * The bitmap turned clockwise by the given degrees; 0 (or a multiple of 360) gives the same
     * bitmap back.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
