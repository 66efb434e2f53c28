/*
 * Reads screenWidthDp from the current Configuration on each call, so the value follows rotation
 * rather than being cached.
 */
package ag;

import android.content.Context;

/**
 * The screen's measures as the current configuration gives them.
 */
public class ScreenUtils {

    /** The width of the screen that the app may use, in dp. */
    public static int getScreenWidthDp(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }
}
