/*
 * Logs whether the safety check SDK started.
 */
package com.peltelin.driver.gsui.base;

import com.didi.safety.god.manager.SgFactory;
import com.peltelin.driver.sdk.log.DriverLogger;

/**
 * Hears whether the safety check SDK started.
 */
final class SafetyGodInitCallback implements SgFactory.InitCallback {
    private final DriverApplicationDelegate delegate;

    SafetyGodInitCallback(DriverApplicationDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onInitResult(boolean success) {
        // A failed start is only logged; nothing retries it.
        DriverLogger.getInstance().log("DriverApplicationDelegate", "safety check SDK started: " + success);
    }
}
