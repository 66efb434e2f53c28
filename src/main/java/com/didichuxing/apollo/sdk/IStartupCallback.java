/*
 * A single callback that reports, as a boolean, whether Apollo's startup succeeded.
 */
package com.didichuxing.apollo.sdk;

/**
 * Told once when Apollo has finished its start (cache read, first refresh asked for).
 */
public interface IStartupCallback {
    void onStartup(boolean success);
}
