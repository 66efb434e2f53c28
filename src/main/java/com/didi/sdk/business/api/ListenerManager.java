/*
 * Both methods add to ForegroundMonitor's list, which skips null and listeners already added.
 * addListener can pass a StateNotifier.Listener on because that type is a DialogResultListener.
 */
package com.didi.sdk.business.api;

/**
 * Registers the listeners that hear when the app goes to the background or comes back
 * (ForegroundMonitor's).
 */
public final class ListenerManager {
    private static final ListenerManager INSTANCE = new ListenerManager();

    private ListenerManager() {
    }

    public static ListenerManager getInstance() {
        return INSTANCE;
    }

    public void registerListener(DialogCallbacks.DialogResultListener listener) {
        ForegroundMonitor.getInstance().register(listener);
    }

    public void addListener(StateNotifier.Listener listener) {
        registerListener(listener);
    }
}
