package com.didi.hawaii.basic;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.TimerTask;

/**
 * 模拟定时器
 */
@Keep
public class HandlerTimer {
    private Runnable timerTask;
    private long currentPeriod;
    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean isRun = false;

    /**
     * Runs the task on the main looper via Handler and repeats it every period after each run;
     * a period of 0 runs it once.
     */
    private void first() {
        postResult();
    }

    private void postResult() {
        // The next run is posted only after the task returns, so a slow task stretches the
        // interval.
        timerTask.run();
        if (currentPeriod > 0) {
            startPeriodCycle();
        }
    }

    private void startPeriodCycle() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                postResult();
            }
        }, currentPeriod);
    }

    public void cancel() {
        // Clears all pending posts but leaves isRun true, so this instance cannot be scheduled
        // again.
        mainHandler.removeCallbacksAndMessages(null);
        currentPeriod = -1;
    }

    public void schedule(TimerTask task, long delay) {
        // A period of 0 runs the task once, after the delay.
        this.schedule(task, delay, 0);
    }
    public void schedule(Runnable timerTask, long delay, long period) {
        // Only the first successful schedule takes effect.
        if (isRun) {
            return;
        }
        if (timerTask == null) {
            return;
        }
        if (period < 0) {
            return;
        }
        this.timerTask = timerTask;
        isRun = true;
        this.currentPeriod = period;
        if (delay > 0) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    first();
                }
            }, delay);
        } else {
            first();
        }
    }
}
