package navlog;

/**
 * The navigation's log sink that the app hands to its route overlay and navigation session
 * (navi.route2 RouteOverlay/NaviSession.setNavLogger): the navigation SDK's log sink, ca.NaviLogger.
 */
public interface NavLogger extends ca.NaviLogger {
}
