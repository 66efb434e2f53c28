/*
 * Listener that receives RouteEvent objects one per call, plus a separate finish signal.
 */
package app.callback7;

import model.RouteEvent;

public interface TtsListener {
    void onEvent(RouteEvent routeEvent);

    void onFinish();
}
