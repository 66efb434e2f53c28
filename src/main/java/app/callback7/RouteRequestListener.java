/*
 * Listener told when a route request starts and when its RouteWrapper list arrives with a message.
 */
package app.callback7;

import java.util.ArrayList;

import h0.RouteWrapper;

public interface RouteRequestListener {
    void onRoutesReceived(ArrayList<RouteWrapper> routes, String message);

    void onStart();
}
