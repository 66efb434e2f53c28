/*
 * Listener for route lists that are loaded or updated, each call carrying a RouteWrapper list and
 * a message, plus cancel, pause, resume and retry signals.
 */
package app.callback7;

import java.util.ArrayList;

import h0.RouteWrapper;

public interface RouteListener {
    void onCancel();

    void onPause();

    void onResume();

    void onRetry();

    void onRoutesLoaded(ArrayList<RouteWrapper> routes, String message);

    void onRoutesUpdated(ArrayList<RouteWrapper> routes, String message);
}
