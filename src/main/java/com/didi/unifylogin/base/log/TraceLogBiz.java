/*
 * An eager singleton that prefixes each trace message with "[trace] " and forwards it to the log
 * listener registered in BaseListenerContainer.
 */
package com.didi.unifylogin.base.log;

import com.didi.unifylogin.base.api.BaseListenerContainer;

/**
 * Trace lines of the login flow, handed to the host's LogListener when one is set.
 */
public class TraceLogBiz {
    private static final TraceLogBiz INSTANCE = new TraceLogBiz();

    public static TraceLogBiz getInstance() {
        return INSTANCE;
    }

    public void trace(String message) {
        // The listener is looked up on every call, so one set later still gets the next lines.
        // With none set, the line is dropped.
        LogListener listener = BaseListenerContainer.getLogListener();
        if (listener != null) {
            listener.log("[trace] " + message);
        }
    }
}
