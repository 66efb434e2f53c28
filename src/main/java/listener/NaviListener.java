package listener;

/**
 * The navigation's listener that the navigation view is handed (navi.route.NaviView.setNaviListener).
 * No line calls a member of it: the type only carries the listener to the view.
 */
public interface NaviListener {
}
