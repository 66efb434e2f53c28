/*
 * Formats and strips phone numbers with pure string functions that keep no state.
 */
package com.didi.unifylogin.utils.phone;

/**
 * Phone numbers as the login pages show them.
 */
public final class PhoneUtils {
    private PhoneUtils() {
    }

    /**
     * An 11-digit number in groups of 3, 4 and 4 ("138 0000 0000"); any other text unchanged,
     * null as "".
     */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        // Counts characters, not digits: "138 0000 0000" is 13 long and is returned unchanged.
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /** The number's digits alone, without the spaces and dashes it may be typed or shown with. */
    public static String normalizePhone(String phone) {
        // Every non-digit goes, "+" included: "+86 138-0000" gives "861380000".
        return phone == null ? null : phone.replaceAll("[^0-9]", "");
    }
}
