/*
 * read and readBitmap both call FileBitmapReader.loadBitmap with the same arguments, so they
 * always give the same result. The class holds no state.
 */
package base;

import android.content.Context;
import android.graphics.Bitmap;

import app.navigation.model.FileBitmapReader;

/**
 * The base of the navigation's static helpers (FileBitmapReader): read and readBitmap are
 * FileBitmapReader's loadBitmap under the names the navigation's map overlays call it by.
 */
public class BaseUtil {

    /** The app's asset image (under navi/ for a navigation file), or null when it can't be read. */
    public static Bitmap read(Context context, String fileName, boolean navigationFile) {
        return FileBitmapReader.loadBitmap(context, fileName, navigationFile);
    }

    /**
     * Identical to read; either name may be called.
     */
    public static Bitmap readBitmap(Context context, String fileName, boolean navigationFile) {
        return FileBitmapReader.loadBitmap(context, fileName, navigationFile);
    }
}
