/*
 * Fills the marks left to right, e.g. info("at {} in {}", 5, "A") logs "at 5 in A"; arguments
 * beyond the last mark are dropped.
 */
package alertlog;

import android.util.Log;

/**
 * The geofence checks' log: a message whose "{}" marks take the arguments in turn.
 */
public final class AlertLogger {
    private static final String TAG = "GeoAlert";

    private AlertLogger() {
    }

    public static void info(String format, Object... args) {
        StringBuilder builder = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int mark = format.indexOf("{}", from);
            if (mark < 0) {
                break;
            }
            builder.append(format, from, mark).append(arg);
            from = mark + 2;
        }
        // Keeps the text after the last filled mark, so marks without an argument stay as literal
        // "{}".
        builder.append(format.substring(from));
        Log.i(TAG, builder.toString());
    }
}
