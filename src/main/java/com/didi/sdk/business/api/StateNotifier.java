package com.didi.sdk.business.api;

/**
 * Tells its listeners when the app's state changes: ListenerManager.addListener registers them
 * with ForegroundMonitor, which reports going to the background and coming back.
 */
public interface StateNotifier {

    interface Listener extends DialogCallbacks.DialogResultListener {
    }
}
