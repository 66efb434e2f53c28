package guide;

/**
 * The navigator's listener of navigation events (navi.route.Navigator.setNaviEventListener): the
 * navigation's app.listener.NaviEventListener.
 */
public interface NaviEventListener extends app.listener.NaviEventListener {
}
