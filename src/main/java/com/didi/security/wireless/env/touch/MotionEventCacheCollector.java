/*
 * Turns each touch event into one comma-separated line and appends it to a single static queue
 * shared by all pages. Once the queue holds more than MAX_POINTS lines, the oldest one is dropped.
 */
package com.didi.security.wireless.env.touch;

import android.view.MotionEvent;

import java.util.ArrayDeque;

/**
 * The new touch collection scheme: keeps the latest touch points of each page (action, raw
 * position, pressure and time since the gesture began) in a bounded cache.
 */
public final class MotionEventCacheCollector {
    public static final int MAX_POINTS = 500;

    private static final ArrayDeque<String> CACHE = new ArrayDeque<>();

    private MotionEventCacheCollector() {
    }

    public static void collect(MotionEvent ev, String pageName) {
        if (ev == null) {
            return;
        }
        // Coordinates are truncated to int, and the last field is milliseconds since the gesture's
        // down event; a down event at (540, 1200) on page p gives p,0,540,1200,pressure,0.
        String point = pageName + "," + ev.getActionMasked() + "," + (int) ev.getRawX() + ","
                + (int) ev.getRawY() + "," + ev.getPressure() + "," + (ev.getEventTime() - ev.getDownTime());
        // Synchronized on the queue, because collect is static and may run on several threads
        // while ArrayDeque itself has no locking.
        synchronized (CACHE) {
            CACHE.addLast(point);
            if (CACHE.size() > MAX_POINTS) {
                CACHE.removeFirst();
            }
        }
    }
}
