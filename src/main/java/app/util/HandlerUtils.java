/*
 * Posts runnables to one shared Handler bound to the main looper, so they run on the main thread;
 * null runnables are silently dropped.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        if (runnable != null) {
            handler.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            // delayMillis is in milliseconds, counted from the time of posting.
            handler.postDelayed(runnable, delayMillis);
        }
    }
}
