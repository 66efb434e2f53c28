/*
 * Callback that receives the attach result once the navigation route is ready.
 */
package ca;

public interface NaviRouteCallback {
    void onNaviRouteReady(NavigationAttachResult navigationAttachResult);
}
