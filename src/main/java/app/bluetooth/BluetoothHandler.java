/*
 * Runs Bluetooth work off the main thread. A static initializer starts one named background
 * HandlerThread when the class loads, and the helpers below post, delay or cancel Runnables on its
 * looper.
 */
package app.bluetooth;

import android.os.Handler;
import android.os.HandlerThread;

public class BluetoothHandler {

    public static Handler handler;

    static {
        HandlerThread handlerThread = new HandlerThread("wsg_bluetooth_thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Only pending posts of this exact Runnable instance are dropped; a task that is already
     * running is not interrupted.
     */
    public static void removeCallbacks(Runnable runnable) {
        if (null != handler) {
            handler.removeCallbacks(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (null != handler) {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public static void post(Runnable runnable) {
        if (null != handler) {
            handler.post(runnable);
        }
    }
}
