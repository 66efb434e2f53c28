/*
 * Forwards info lines unchanged to n8.MapRouterLog and adds no tag or filtering of its own.
 */
package elnozo;

/**
 * The navigation preferences' log: the map router's log, n8.MapRouterLog.
 */
public final class MapRouterLog {
    private MapRouterLog() {
    }

    public static void info(String tag, String message) {
        n8.MapRouterLog.info(tag, message);
    }
}
