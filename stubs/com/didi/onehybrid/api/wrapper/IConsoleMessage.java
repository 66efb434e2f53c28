package com.didi.onehybrid.api.wrapper;

/**
 * Stand-in for the web container SDK's console message of a page (the SDK is not here): the type
 * that the app's client chain hands on; no caller reads a member.
 */
public interface IConsoleMessage {
}
