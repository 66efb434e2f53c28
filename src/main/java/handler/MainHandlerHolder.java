/*
 * Exposes pg0.MainHandler's handler as getMainHandler; the private constructor leaves only static
 * calls.
 */
package handler;

import android.os.Handler;

/**
 * The app's handler of the main thread: pg0.MainHandler.
 */
public final class MainHandlerHolder extends pg0.MainHandler {

    private MainHandlerHolder() {
    }

    /** The main thread's handler, under the name other callers give it. */
    public static Handler getMainHandler() {
        return getHandler();
    }
}
