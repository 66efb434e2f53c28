/*
 * Callback with a readiness signal and a result that carries routes and a message.
 */
package app.listener;

import navigation.NavigationRoute;

import java.util.ArrayList;

public interface RouteListener {
    void onReady();
    void onResult(ArrayList<NavigationRoute> routes, String msg);
}
