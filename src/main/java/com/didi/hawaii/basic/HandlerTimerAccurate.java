/*
 * Runs a task repeatedly on the main looper at fixed slots, startTime + n × period on the uptime
 * clock, instead of chaining one delay after another, so a slow run does not shift later ones.
 * schedule anchors the slots, postResult runs the task and posts the next slot, and cancel stops
 * the chain so that schedule can be called again.
 */
package com.didi.hawaii.basic;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * 模拟定时器
 */
@Keep
public class HandlerTimerAccurate {
    private Runnable timerTask;
    private long currentPeriod;
    @NonNull
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean isRun = false;
    private long startTime = 0;
    private int times = 0;

    /**
     * Example: startTime 1000, period 100 and times 3 give 1300. At uptime 1450 the lag of 150
     * rounds up to 2 slots, so times becomes 5 and 1500 is returned, and the missed runs are
     * skipped.
     */
    private long getNextTime() {
        long nextTime = this.startTime + times * currentPeriod;
        long curTime = SystemClock.uptimeMillis();
        if (curTime > nextTime) {
            long offsetTime = curTime - nextTime;
            long offsetTimes = offsetTime / currentPeriod;
            if (0 == offsetTime % currentPeriod) {
                this.times = (int)(times + offsetTimes);
            } else {
                this.times = (int)(times + (offsetTimes + 1));
            }
            nextTime = startTime + (times * currentPeriod);
        }
        return nextTime;
    }

    private void postResult() {
        // Stops a run that was already posted before cancel was called.
        if (!isRun) {
            return;
        }
        // Without a positive delay, the first run happens at once inside schedule.
        timerTask.run();
        times++;
        long nextTime = getNextTime();
        startNextCycle(nextTime);
    }

    private void startNextCycle(long nextTime) {
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                postResult();
            }
        }, nextTime);
    }

    public void cancel() {
        isRun = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void schedule(Runnable timerTask, long delay, long period) {
        if (isRun) {
            return;
        }
        if (timerTask == null) {
            return;
        }

        if (period <= 0) {
            return;
        }

        this.startTime = SystemClock.uptimeMillis() + (delay > 0 ? delay : 0);
        this.timerTask = timerTask;
        isRun = true;
        this.currentPeriod = period;

        if (delay > 0) {
            startNextCycle(startTime);
        } else {
            postResult();
        }
    }
}
