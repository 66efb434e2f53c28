/*
 * Holds the listener type that ForegroundMonitor calls back. Both methods have empty default
 * bodies, so a listener overrides only the change it cares about.
 */
package com.didi.sdk.business.api;

/**
 * Callbacks of the app's dialogs and state watchers.
 */
public interface DialogCallbacks {

    /**
     * Told when a watched state changes; ForegroundMonitor tells its listeners the app's state
     * (onStateChanged: ForegroundMonitor.APP_STATE_ACTIVE or APP_STATE_INACTIVE) and the foreground
     * state (onForegroundStateChanged: ForegroundMonitor.STATE_BACKGROUND or STATE_FOREGROUND).
     */
    interface DialogResultListener {
        default void onStateChanged(int state) {
        }

        default void onForegroundStateChanged(int state) {
        }
    }
}
