/*
 * A stateless singleton; the two static setters ignore their value, and each report becomes one
 * info map line.
 */
package logging;

import java.util.Map;

/**
 * The app's report log: each report, an event id with its data, is written as one info line to
 * the logging framework's Logger.
 */
public final class LogManager {
    private static final LogManager INSTANCE = new LogManager();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    /** The navigation SDK's server key: this log uploads nothing, so it keeps none. */
    public static void setServerKey(String key) {
    }

    /** The navigation SDK's log folder: this log writes no file, so it keeps none. */
    public static void setLogPath(String path) {
    }

    public void report(String eventId, Map<String, ?> data) {
        // The line reads "report " plus the event id, followed by the data map; for example, id
        // "a1" gives "report a1" and then the map.
        Logger.instance().infoMap("report " + eventId, data);
    }
}
