/*
 * Result of simulated-touch detection, carrying a status and a detection string, both fixed at
 * construction.
 */
package com.xiaomi.security.xsof.internal.safetydetect;

import com.xiaomi.security.xsof.common.api.MiSafetyDetectApi;
import com.xiaomi.security.xsof.internal.StatusCode;

public final class SimulatedTouchResultImpl extends StatusResult implements MiSafetyDetectApi.SimulatedTouchResult {

    public final String detectResult;


    public SimulatedTouchResultImpl(String detectResult, StatusCode status) {
        super(status);
        this.detectResult = detectResult;
    }


    @Override
    public final String getDetectResult() {
        // Returns the string as stored, possibly null. SimulatedTouchResponse.getTokenResult
        // passes it on unchanged.
        return this.detectResult;
    }
}
