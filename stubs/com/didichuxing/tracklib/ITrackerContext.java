// Stand-in for the security tracker SDK (outside code that cannot be had here): only what the app's
// gateway settings (tracker/safety/GatewayConfig) call.
package com.didichuxing.tracklib;

/** The tracker's host: the app's key and secret at the gateway. */
public interface ITrackerContext {
    String getAppKey();

    String getAppSecret();
}
