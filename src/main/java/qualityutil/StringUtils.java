/*
 * Static text helpers with no state.
 */
package qualityutil;

/**
 * Text helpers of the quality module.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The text cut to at most maxLength characters; null stays null.
     */
    public static String truncate(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        // For example, truncate("abcdef", 3) gives "abc"; a negative maxLength makes substring
        // throw.
        return text.substring(0, maxLength);
    }
}
