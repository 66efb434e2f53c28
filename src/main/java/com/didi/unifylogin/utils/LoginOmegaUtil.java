package com.didi.unifylogin.utils;

import com.didichuxing.omega.sdk.Omega;

/**
 * One analytics event of the login module, sent through Omega.
 */
public class LoginOmegaUtil {
    private final String eventId;

    public LoginOmegaUtil(String eventId) {
        this.eventId = eventId;
    }

    public void send() {
        Omega.trackEvent(eventId);
    }

    /** The same event, under the name the verify-email page calls. */
    public void report() {
        send();
    }
}
