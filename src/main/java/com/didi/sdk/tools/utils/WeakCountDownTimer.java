/*
 * Counts down with the platform CountDownTimer and passes each tick and the finish to a listener
 * held only through a WeakReference, so the timer does not keep the listener reachable by itself.
 */
package com.didi.sdk.tools.utils;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public class WeakCountDownTimer extends CountDownTimer {

    public WeakReference<TickListener> listener;

    public WeakCountDownTimer(long millisInFuture, long countDownInterval, TickListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onFinish() {
        // Once the listener has been collected, the callback is skipped.
        TickListener l = listener.get();
        if (l != null) {
            l.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TickListener l = listener.get();
        if (l != null) {
            l.onCountDownTick(millisUntilFinished);
        }
    }

    public interface TickListener {

        void onCountDownTick(long millisUntilFinished);

        void onFinish();
    }
}
