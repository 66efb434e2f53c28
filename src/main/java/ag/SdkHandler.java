/*
 * Lazily starts a single background HandlerThread under double-checked locking and returns a
 * Handler on its looper, so all work posted through it runs in order on that one thread.
 */
package ag;

import android.os.Handler;
import android.os.HandlerThread;

public class SdkHandler {
    public static volatile Handler handler;

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (SdkHandler.class) {
                if (handler == null) {
                    HandlerThread spymgrThread = new HandlerThread("one_sdk_thread");
                    spymgrThread.start();
                    handler = new Handler(spymgrThread.getLooper());
                }
            }
        }
        return handler;
    }
}
