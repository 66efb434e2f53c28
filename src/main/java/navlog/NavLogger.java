package navlog;

/**
 * The navigation's log sink that the app hands to its route overlay and navigation session
 * (navi.route2 RouteOverlay/NaviSession.setNavLogger): each line comes with its level.
 */
public interface NavLogger {

    void onLog(int level, String message);
}
