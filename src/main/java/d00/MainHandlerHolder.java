/*
 * Hands out the app's main-thread handler and one shared worker handler whose thread starts on the
 * first getWorkHandler call.
 */
package d00;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The face check's handlers: the main thread's (the app's, handler.MainHandlerHolder) and one
 * worker thread's, started on first use, for work kept off the caller's thread.
 */
public final class MainHandlerHolder {

    private static Handler workHandler;

    private MainHandlerHolder() {
    }

    public static Handler getMainHandler() {
        return handler.MainHandlerHolder.getMainHandler();
    }

    /**
     * The class lock lets only one caller create the thread; every later call gets the same
     * handler, and nothing here quits it.
     */
    public static synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("jalnovel-work");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }
}
