/*
 * The one method through which an asynchronous toggle lookup hands over its result.
 */
package com.didichuxing.apollo.sdk;

/**
 * Receives a toggle that was asked for with getToggleAsync.
 */
public interface IAsyncToggleCallback {
    void onToggle(IToggle toggle);
}
