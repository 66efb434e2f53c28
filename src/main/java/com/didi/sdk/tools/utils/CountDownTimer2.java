/*
 * Subclasses the app's CountDownTimer and routes its onNearTick hook into the abstract
 * onTimeUpdate, so a subclass handles that call under one name.
 */
package com.didi.sdk.tools.utils;

import com.peltelin.driver.util.CountDownTimer;

/**
 * The app's deadline-based countdown (CountDownTimer) that reports its last stretch, shorter than
 * one interval, as a time update.
 */
public abstract class CountDownTimer2 extends CountDownTimer {
    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Receives the milliseconds left each time onNearTick fires.
     */
    public abstract void onTimeUpdate(long millisUntilFinished);

    @Override
    public void onNearTick(long millisUntilFinished) {
        onTimeUpdate(millisUntilFinished);
    }
}
