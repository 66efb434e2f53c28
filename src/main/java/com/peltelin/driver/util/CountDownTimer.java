/*
 * Counts down to a deadline on the elapsed-realtime clock by posting tick messages to its own
 * Handler and calling subclass callbacks as each one arrives. start() records the deadline and
 * posts the first tick at once. Each handled tick then does one of three things: it finishes, it
 * waits out a final short gap via onNearTick, or it calls onTick and schedules the next tick
 * aligned to the interval. start, cancel and the handler all lock the timer instance, so the flags
 * and the deadline are read and written under one monitor.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer {

    public static final int MSG_TICK = 1;

    public final long millisInFuture;

    public final long countDownInterval;

    /**
     * Deadline on the SystemClock.elapsedRealtime() clock, so changes to the wall clock do not
     * move it.
     */
    public long stopTimeMillis;

    public boolean cancelled = false;
    public boolean running = false;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final synchronized CountDownTimer start() {
        cancelled = false;
        // A zero or negative duration finishes synchronously inside start(), and no message is
        // posted.
        if (millisInFuture <= 0) {
            running = false;
            onFinish();
            return this;
        }
        running = true;
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    public final synchronized void cancel() {
        cancelled = true;
        running = false;
        handler.removeMessages(MSG_TICK);
    }

    public boolean isRunning() {
        return running;
    }

    public abstract void onTick(long millisUntilFinished);

    public void onNearTick(long millisUntilFinished) {
    }

    public abstract void onFinish();

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the timer, and every callback runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimer.this) {
                // Drops a tick that was already dequeued when cancel() ran.
                if (cancelled) {
                    return;
                }
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    onNearTick(millisLeft);
                    sendMessageDelayed(obtainMessage(MSG_TICK), millisLeft);
                } else {
                    long lastTime = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    long delay;
                    // 若onTick耗时超过一个间隔，跳过错过的间隔
                    delay = lastTime + countDownInterval - SystemClock.elapsedRealtime();
                    // Example with an interval of 1000: onTick starts at 0 and takes 2500 ms, so
                    // delay goes -1500, then -500, then 500. The next tick lands at 3000, and the
                    // ticks due at 1000 and 2000 are skipped.
                    while (delay < 0) {
                        delay += countDownInterval;
                    }
                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };
}
