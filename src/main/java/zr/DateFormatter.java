/*
 * Formats a Date as date and time with milliseconds in the default locale. A new formatter is
 * built on every call, since SimpleDateFormat is not thread-safe.
 */
package zr;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time of a log line, as the log engine's text records show it.
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(date);
    }
}
