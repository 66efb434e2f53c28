/*
 * A pure delegate to DateUtil.format, so it uses the same default locale and time zone.
 */
package com.didi.sdk.tools.utils;

/**
 * Dates of the settings pages: a time in milliseconds in the given pattern.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static String formatDate(long millis, String pattern) {
        return DateUtil.format(millis, pattern);
    }
}
