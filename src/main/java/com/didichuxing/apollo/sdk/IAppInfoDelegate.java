/*
 * A single callback that supplies the app's version string when asked.
 */
package com.didichuxing.apollo.sdk;

/**
 * Gives Apollo's requests the app's version.
 */
public interface IAppInfoDelegate {
    String getAppVersion();
}
