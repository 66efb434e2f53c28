package guide;

/**
 * The navigator's observer (navi.route.Navigator.setNaviObserver).
 * No line calls a member of it: the type only carries the observer to the navigator.
 */
public interface NaviObserver {
}
