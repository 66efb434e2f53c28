/*
 * Hands the view straight to MapGeometryUtils.captureViewBitmap and returns its bitmap unchanged.
 */
package departure;

import android.graphics.Bitmap;
import android.view.View;

import xmap.MapGeometryUtils;

/**
 * Draws a view that is not on screen into a bitmap, at the size it asks for, to be shown as a
 * map marker's image: the app's MapGeometryUtils.captureViewBitmap.
 */
public class ViewBitmapUtils {

    public static Bitmap createBitmap(View view) {
        return MapGeometryUtils.captureViewBitmap(view);
    }
}
