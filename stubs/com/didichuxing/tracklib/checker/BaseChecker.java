// Stand-in for the security tracker SDK (outside code that cannot be had here): the checker base
// that the app's acceleration and Jolt warning checks (risk/detect) extend, with the members it
// overrides and calls.
package com.didichuxing.tracklib.checker;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.RiskBehavior;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A check fed with samples (onData); its work runs on the checkers' own thread (runAsync) and each
 * risk it finds goes to its callback.
 */
public abstract class BaseChecker<T> implements Runnable {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final CheckerCallback<T> callback;

    public BaseChecker(CheckerCallback<T> callback) {
        this.callback = callback;
    }

    public abstract int getSceneMask();

    public abstract int getCalcType();

    @NonNull
    public abstract ConfigType getConfigType();

    public abstract void onData(@NonNull T data);

    public abstract void reset();

    @Override
    public void run() {
    }

    public void setRunning(boolean running) {
    }

    public void runAsync(Runnable task) {
        EXECUTOR.execute(task);
    }

    public void reportRisk(RiskBehavior behavior, List<T> data) {
        if (callback != null) {
            callback.onRiskFound(behavior, data);
        }
    }

    public void reportWarning(String geo, String dataVersion, int cityId, int warnType) {
        if (callback != null) {
            callback.onWarningFound(geo, dataVersion, cityId, warnType);
        }
    }
}
