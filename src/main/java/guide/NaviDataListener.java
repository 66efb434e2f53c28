package guide;

/**
 * The navigator's listener of route data (navi.route.Navigator.setNaviDataListener): the
 * navigation's app.listener.NaviDataListener.
 */
public interface NaviDataListener extends app.listener.NaviDataListener {
}
