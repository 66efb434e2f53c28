/*
 * Wraps CountDownTimer2 so a countdown can be paused and resumed. Every tick stores
 * remainingMillis, and start builds a fresh timer from that value, so calling start after pause
 * continues where it stopped. cancel marks the instance dirty for good: after that, pause does
 * nothing and start throws, so a new instance is needed.
 */
package com.peltelin.driver.order_serving.modifydestination.util;

import com.didi.sdk.tools.utils.CountDownTimer2;

public class PauseEnableLocalCountDownTimer {

    public final long countDownMillis;
    public OnTimeTickCallback callback;
    public long remainingMillis = 0L;

    public CountDownTimer2 countDownTimer;
    public boolean dirty;

    public interface OnTimeTickCallback {
        void onTick(long leftMillis);
    }

    public PauseEnableLocalCountDownTimer(int countDownTimeInSeconds, OnTimeTickCallback callback) {
        // The long literal keeps the product in long; for example, 20 seconds becomes 20000 ms.
        this.countDownMillis = countDownTimeInSeconds * 1000L;
        this.callback = callback;
        // A new timer first runs for its full length.
        remainingMillis = countDownMillis;
    }

    /**
     * Same as start, so it resumes from remainingMillis rather than from the full length.
     */
    public void restart() {
        start();
    }

    public void cancel() {
        // Set before cancelling, so onFinish and any later start see the timer as finished.
        dirty = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Keeps remainingMillis, so the next start resumes from the last tick.
     */
    public void pause() {
        if (!dirty) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
    }

    public void start() {
        if (dirty) {
            throw new IllegalStateException("Current Timer is dirty. Pls create another one.");
        }
        if (countDownTimer != null) {
            // The old timer is cancelled first, so only one timer drives the callback.
            countDownTimer.cancel();
        }
        // Ticks once a second, counting down from what was left at the last pause.
        countDownTimer = new CountDownTimer2(remainingMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                callback.onTick(remainingMillis);
            }

            @Override
            public void onTimeUpdate(long millisUntilFinished) {
                // Handled the same way as onTick, storing the value before reporting it.
                remainingMillis = millisUntilFinished;
                callback.onTick(remainingMillis);
            }

            @Override
            public void onFinish() {
                // A countdown that runs out reports its zero tick (a cancelled one never finishes).
                if (!dirty) {
                    callback.onTick(remainingMillis = 0);
                }
            }
        };
        countDownTimer.start();
    }


}
