/*
 * Static helpers around one Handler bound to the main Looper, for posting, delaying, tagging and
 * cancelling work on the main thread. Null runnables and negative delays are ignored silently, so
 * nothing is queued.
 */
package p5;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainHandler {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Wraps the runnable in a Message carrying the given what value, so a later removeMessages
     * with that same value can cancel it.
     */
    public static void postDelayedWhat(int what, Runnable runnable, long delayMillis) {
        if (runnable == null || delayMillis < 0) {
            return;
        }

        Message message = Message.obtain(mainHandler, runnable);
        message.what = what;
        mainHandler.sendMessageDelayed(message, delayMillis);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null || delayMillis < 0) {
            return;
        }

        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void post(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        mainHandler.post(runnable);
    }

    public static void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    public static Looper getLooper() {
        return mainHandler.getLooper();
    }

    public static void removeMessages(@SuppressWarnings("SameParameterValue") int what) {
        mainHandler.removeMessages(what);
    }

    /**
     * Runs the task at once when already on the main thread, otherwise queues it, so on the main
     * thread the work finishes before this call returns.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == mainHandler.getLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
