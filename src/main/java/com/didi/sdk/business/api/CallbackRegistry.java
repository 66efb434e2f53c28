/*
 * A holder with no instances: getInstance hands back ForegroundMonitor's shared object, not a
 * CallbackRegistry, so a listener registered through it is registered there.
 */
package com.didi.sdk.business.api;

/**
 * The registry of state listeners (DialogCallbacks.DialogResultListener) that pages register with:
 * the one ForegroundMonitor keeps, which tells them when the app goes to the background or comes
 * back.
 */
public final class CallbackRegistry {
    private CallbackRegistry() {
    }

    public static ForegroundMonitor getInstance() {
        return ForegroundMonitor.getInstance();
    }
}
