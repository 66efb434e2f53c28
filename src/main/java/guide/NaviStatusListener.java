package guide;

/**
 * The listener of the navigator's status (navi.route.Navigator.setNaviStatusListener).
 * No line calls a member of it: the type only carries the listener to the navigator.
 */
public interface NaviStatusListener {
}
