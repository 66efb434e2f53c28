package com.didi.unifylogin.utils;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * One analytics event of the login module, sent through Omega.
 */
public class LoginOmegaUtil {
    /** Parameters the host gives every login event (LoginConfigApi.setGlobalParams). */
    private static final Map<String, Object> globalParams = new HashMap<>();

    private final String eventId;

    public static synchronized void setGlobalParams(Map<String, Object> params) {
        globalParams.putAll(params);
    }

    public LoginOmegaUtil(String eventId) {
        this.eventId = eventId;
    }

    public void send() {
        Map<String, Object> attrs;
        synchronized (LoginOmegaUtil.class) {
            attrs = new HashMap<>(globalParams);
        }
        Omega.trackEvent(eventId, attrs);
    }

    /** The same event, under the name the verify-email page calls. */
    public void report() {
        send();
    }
}
