/*
 * Text checks that accept null; isEmpty treats null and zero-length text alike.
 */
package vg;

/**
 * Checks on texts.
 */
public final class Strings {
    private Strings() {
    }

    /** Null or of length 0. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
