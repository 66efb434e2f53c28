/*
 * Navigation lifecycle callbacks: start, pause, percent progress and finish, plus route lists on
 * update or change.
 */
package app.listener;

import navigation.NavigationRoute;

import java.util.ArrayList;

public interface NaviStateListener {
    void onStart();
    void onPause();
    void onProgress(int percent);
    void onFinish();
    void onRouteUpdate(ArrayList<NavigationRoute> routes, String msg, boolean result);
    void onRouteChange(ArrayList<NavigationRoute> routes, String id);
}
