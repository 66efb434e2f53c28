package logging;

import java.util.Map;

/**
 * The app's report log: each report, an event id with its data, is written as one info line to
 * the logging framework's Logger.
 */
public final class LogManager {
    private static final LogManager INSTANCE = new LogManager();

    /** The navigation SDK's server key and log folder as its host sets them. */
    private static volatile String serverKey;
    private static volatile String logPath;

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public static void setServerKey(String key) {
        serverKey = key;
    }

    public static void setLogPath(String path) {
        logPath = path;
    }

    public void report(String eventId, Map<String, ?> data) {
        Logger.instance().infoMap("report " + eventId, data);
    }
}
