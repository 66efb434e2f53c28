/*
 * Parses without throwing, so a real 0 and a failure both come back as 0.
 */
package com.didi.hawaii.utils;

/**
 * Number parsing of the map engines that never throws.
 */
public final class ParseUtils {
    private ParseUtils() {
    }

    /** The number a text holds, 0 when it holds none (null, empty or not a number). */
    public static long parseLong(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // Trimming first lets " 42 " give 42.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            // Values past Long's range also land here and give 0.
            return 0;
        }
    }
}
