/*
 * A single-method callback that the host implements to receive each formatted log line.
 */
package com.didi.unifylogin.base.log;

/**
 * Receives the login module's log lines (set by the host through LoginBaseParam).
 */
public interface LogListener {
    void log(String message);
}
