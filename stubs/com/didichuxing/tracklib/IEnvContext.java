// Stand-in for the security tracker SDK (outside code that cannot be had here): only what the app's
// gateway settings (tracker/safety/GatewayConfig) call.
package com.didichuxing.tracklib;

import java.util.Map;

/** The tracker's environment: the gateway address and the extra headers of its requests. */
public interface IEnvContext {
    String getUrlKop();

    Map<String, String> getKopHeaders();
}
