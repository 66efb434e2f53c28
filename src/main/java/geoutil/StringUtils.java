/*
 * Blankness check for geofence text: via trim, null, empty and whitespace-only text all count as
 * blank.
 */
package geoutil;

/**
 * Text checks of the geofence code.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, empty or white space only. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
