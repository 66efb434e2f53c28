/*
 * start() records a stop time on the elapsed-real-time clock and posts the tick runnable to a
 * main-looper handler. Each tick works out the time left again from that stop time, so a late tick
 * does not make the count drift. The running flag is set by start and cleared by cancel or on
 * finish, so a tick that was already dequeued returns without doing anything.
 */
package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down on the main thread that ticks every interval until its time is up, then finishes;
 * unlike android.os.CountDownTimer it takes any length, Long.MAX_VALUE (never up) included.
 */
public abstract class CountDownTimerHelper {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                onFinish();
                return;
            }
            onTick(left);
            if (running) {
                // running is checked again because onTick may have cancelled. The delay is capped
                // by the time left: with 1000 ms ticks and 300 ms left, the finish comes 300 ms
                // later.
                handler.postDelayed(this, Math.min(countDownInterval, left));
            }
        }
    };

    public CountDownTimerHelper(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Starts (or restarts) the count; the first tick comes after one interval.
     */
    public synchronized void start() {
        // Drops any pending tick, so a restart does not leave two tick chains running.
        handler.removeCallbacks(tick);
        long now = SystemClock.elapsedRealtime();
        // Clamps instead of adding when now plus the length would pass Long.MAX_VALUE, so a
        // MAX_VALUE length gives a stop time that is never reached.
        stopTime = millisInFuture > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + millisInFuture;
        running = true;
        handler.postDelayed(tick, Math.min(countDownInterval, millisInFuture));
    }

    public synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }
}
