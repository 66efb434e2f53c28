/*
 * Holds only interfaces. OnLoginOutListener reuses LoginService's callback, so it also hears true
 * at sign-in; OnSessionClearListener is what LoginListenerRegistry calls on logout.
 */
package com.didi.sdk.business.api;

/**
 * Listeners of the driver's sign-out and of the clearing of the signed-in session.
 */
public final class LoginListeners {
    private LoginListeners() {
    }

    /** Hears the login state; false once the driver has signed out. */
    public interface OnLoginOutListener extends LoginService.LoginStateListener {
    }

    /** Hears that the signed-in session was cleared. */
    public interface OnSessionClearListener {
        void onSessionClear();
    }
}
