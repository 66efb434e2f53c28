/*
 * Builds each event's attributes from two shared maps: host-wide parameters that accumulate and
 * per-flow parameters that each flow replaces. All three touch points lock on the class, so send
 * copies a consistent pair and reports outside the lock.
 */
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

    /** The current flow's parameters (LoginActionApi.startVerifyCode), replaced by the next flow's. */
    private static final Map<String, Object> flowParams = new HashMap<>();

    private final String eventId;

    public static synchronized void setGlobalParams(Map<String, Object> params) {
        // Merges without clearing, so keys from earlier calls stay unless overwritten; a null map
        // throws.
        globalParams.putAll(params);
    }

    public static synchronized void setParams(Map<String, Object> params) {
        flowParams.clear();
        if (params != null) {
            flowParams.putAll(params);
        }
    }

    public LoginOmegaUtil(String eventId) {
        this.eventId = eventId;
    }

    public void send() {
        Map<String, Object> attrs;
        synchronized (LoginOmegaUtil.class) {
            attrs = new HashMap<>(globalParams);
            // Flow keys override global ones: global {a=1} with flow {a=2} sends a=2.
            attrs.putAll(flowParams);
        }
        Omega.trackEvent(eventId, attrs);
    }

    /** The same event, under the name the verify-email page calls. */
    public void report() {
        send();
    }
}
