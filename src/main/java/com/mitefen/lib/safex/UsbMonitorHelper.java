/*
 * Starts, stops and reads the shared d9_2 instance. startMonitor, under the instance lock, sets e,
 * clears f, and posts a c9_2 task to a newly started looper thread; stopMonitor delegates to
 * d9_2.a().
 */
package com.mitefen.lib.safex;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.megvii.lv5.c9_2;
import com.megvii.lv5.d9_2;

public class UsbMonitorHelper {

    public static void startMonitor(Context context) {
        d9_2 monitor = d9_2.a(context);
        synchronized (monitor) {
            // start only once; the check runs on a dedicated background thread
            if (!monitor.e) {
                monitor.e = true;
                // f is reset to false on each fresh start, so isMonitorIdle returns false until
                // something else sets it.
                monitor.f = false;
                (monitor.c = new HandlerThread("USBMonitorThread")).start();
                (monitor.d = new Handler(monitor.c.getLooper())).post(new c9_2(monitor));
            }
        }
    }

    public static void stopMonitor(Context context) {
        d9_2.a(context).a();
    }

    public static boolean isMonitorIdle(Context context) {
        return d9_2.a(context).f;
    }
}
