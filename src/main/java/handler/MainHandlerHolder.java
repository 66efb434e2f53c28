package handler;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's handler of the main thread, made once.
 */
public final class MainHandlerHolder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainHandlerHolder() {
    }

    /** The main thread's handler. */
    public static Handler getHandler() {
        return MAIN;
    }

    /** The main thread's handler, under the name other callers give it. */
    public static Handler getMainHandler() {
        return MAIN;
    }
}
