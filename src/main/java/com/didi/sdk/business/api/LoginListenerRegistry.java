/*
 * Bridges LoginService's state listeners to two kinds of callback. Sign-out listeners are
 * registered directly with LoginService. Session-clear listeners are kept here and called by one
 * state listener that the constructor registers, each time the state turns false.
 */
package com.didi.sdk.business.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers the sign-out and session-clear listeners with the login state: a sign-out listener hears
 * each login state change of {@link LoginService}; the session is cleared at sign-out (LoginService.logout
 * clears it), so the session-clear listeners hear it then.
 */
public final class LoginListenerRegistry {
    private static final LoginListenerRegistry INSTANCE = new LoginListenerRegistry();

    private final List<LoginListeners.OnSessionClearListener> sessionClearListeners = new CopyOnWriteArrayList<>();

    private LoginListenerRegistry() {
        // Registered once, when the singleton is first built. A true state is ignored, so only
        // logout reaches the session-clear listeners.
        LoginService.getInstance().addLoginStateListener(isLogin -> {
            if (!isLogin) {
                for (LoginListeners.OnSessionClearListener listener : sessionClearListeners) {
                    listener.onSessionClear();
                }
            }
        });
    }

    public static LoginListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void addLoginOutListener(LoginListeners.OnLoginOutListener listener) {
        LoginService.getInstance().addLoginStateListener(listener);
    }

    public void addSessionClearListener(LoginListeners.OnSessionClearListener listener) {
        // Nulls and duplicates (by equals) are dropped. The copy-on-write list lets a listener be
        // added while the loop above is running.
        if (listener != null && !sessionClearListeners.contains(listener)) {
            sessionClearListeners.add(listener);
        }
    }
}
