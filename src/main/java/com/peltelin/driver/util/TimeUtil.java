/*
 * Reads the wall clock. now and currentTimeMillis return the same value, currentTimestampSeconds
 * truncates it to seconds, and getCurrentTime formats it in the default locale and time zone.
 */
package com.peltelin.driver.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time for the app's records: milliseconds, or a formatted stamp.
 */
public final class TimeUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtil() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** The current time in whole seconds since the epoch. */
    public static long currentTimestampSeconds() {
        // Integer division drops the fraction, so 12999 ms gives 12.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The current time in the given pattern; an empty pattern gives yyyy-MM-dd HH:mm:ss.
     */
    public static String getCurrentTime(String pattern) {
        String p = StringUtil.isEmpty(pattern) ? DEFAULT_PATTERN : pattern;
        // A new SimpleDateFormat on each call means no formatter is shared between threads; an
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(p, Locale.getDefault()).format(new Date());
    }
}
