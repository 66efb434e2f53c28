package com.didi.sdk.business.api;

/**
 * Callbacks of the app's dialogs and state watchers.
 */
public interface DialogCallbacks {

    /**
     * Told when a watched state changes; ForegroundMonitor tells its listeners
     * ForegroundMonitor.STATE_BACKGROUND or STATE_FOREGROUND.
     */
    interface DialogResultListener {
        default void onStateChanged(int state) {
            onForegroundStateChanged(state);
        }

        default void onForegroundStateChanged(int state) {
        }
    }
}
