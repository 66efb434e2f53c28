/*
 * Sends work either to the main thread, through a Handler bound to the main Looper, or to a
 * single-thread executor created on first use, so background tasks run one at a time in the order
 * they were submitted.
 */
package app.quiet;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtils {
    public static Handler handler = new Handler(Looper.getMainLooper());

    public static Executor executor = null;

    public static void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayTime) {
        handler.postDelayed(runnable, delayTime);
    }

    /**
     * The executor is created on the first background call. Any error thrown by execute, such as a
     * rejection, is caught, and that task simply does not run.
     */
    public static void runOnBackground(Runnable runnable) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        try {
            executor.execute(runnable);
        } catch (Throwable throwable) {
            new StringBuilder().append("ThreadUtils->runOnNonUIThread error ").append(throwable);
        }
    }
}
