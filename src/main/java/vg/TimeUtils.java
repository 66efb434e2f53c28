/*
 * Formats timestamps with SimpleDateFormat in the default locale and supplies the current time
 * used by formatNow and FileUtils.cleanupDir.
 */
package vg;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class TimeUtils {

    public static final String YMD_HMSS = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final double EPOCH_MS_THRESHOLD = 1e11;

    /**
     * Returns an empty string for an empty pattern. A new SimpleDateFormat is built per call, so
     * no formatter instance is shared between threads.
     */
    public static String format2(long timestamp, String pattern) {
        if (Strings.isEmpty(pattern)) {
            return "";
        }
        Date date = new Date(timestamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return dateFormat.format(date);
    }

    public static String formatNow(String pattern) {
        return format2(currentMillis(), pattern);
    }

    public static long currentMillis() {
        long timestamp = System.currentTimeMillis();
        // Values below 1e11 are treated as seconds and scaled to milliseconds, so 1,700,000,000
        // becomes 1,700,000,000,000. Larger values pass through unchanged.
        return timestamp < EPOCH_MS_THRESHOLD ? timestamp * 1000L : timestamp;
    }
}
