// Stand-in for the security tracker SDK (outside code that cannot be had here): the taker of a
// checker's reports (BaseChecker.reportRisk, reportWarning).
package com.didichuxing.tracklib.checker;

import com.didichuxing.tracklib.RiskBehavior;

import java.util.List;

/** Told of each risk a checker finds, with the samples it found it in. */
public interface CheckerCallback<T> {
    void onRiskFound(RiskBehavior behavior, List<T> data);

    /** A warning place that a fix came near: its cell, the warnings' data version, city and type. */
    default void onWarningFound(String geo, String dataVersion, int cityId, int warnType) {
    }
}
