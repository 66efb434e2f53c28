/*
 * Callback that receives one NavigationRoute through onData.
 */
package app.listener;

import navigation.NavigationRoute;

public interface NaviDataListener {
    void onData(NavigationRoute route);
}
