/*
 * Date helpers in the device's default time zone: one shared yyyy-MM-dd formatter, and a day count
 * taken between the midnights of two instants.
 */
package com.didi.speechsynthesizer.publicutility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates of the speech statistics: the day a record belongs to, and how many days lie between two
 * times.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** The day of a record, such as "2026-12-14", in the device's time zone. */
    public static final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * The number of calendar days from the day of fromMillis to the day of toMillis in the device's
     * time zone (0 on the same day, negative when toMillis is earlier).
     */
    public static int getDays(long fromMillis, long toMillis) {
        // Rounded, so that a day of 23 or 25 hours (a clock change) still counts as one.
        return (int) Math.round((startOfDay(toMillis) - startOfDay(fromMillis)) / (24d * 60 * 60 * 1000));
    }

    /**
     * Calendar.getInstance uses the default time zone, so the same instant can fall on different
     * days on differently set devices. Because getDays counts between midnights, 23:50 on one day
     * to 00:10 the next gives 1, though only 20 minutes pass.
     */
    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
