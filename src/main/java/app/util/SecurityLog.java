/*
 * Presents Android-style log levels, but every method drops its tag, message and throwable and
 * only calls SecurityUtils.onLog. The one-argument variants pass TAG as the tag.
 */
package app.util;

public class SecurityLog {
    public static final String TAG = "SecurityChecker";


    public static void d(String tag, String message) {
        // d goes through e with a null throwable, so both end at the same single call.
        e(tag, message, null);
    }

    public static void e(String tag, String message, Throwable e) {
        SecurityUtils.onLog();
    }


    public static void i(String message) {
        i(TAG, message);
    }

    public static void i(String tag, String message) {
        SecurityUtils.onLog();
    }


    public static void w(String message) {
        w(TAG, message);
    }

    public static void w(String tag, String message) {
        SecurityUtils.onLog();
    }


    public static void v(String message) {
        v(TAG, message);
    }

    public static void v(String tag, String message) {
        SecurityUtils.onLog();
    }

}
