/*
 * A static-only holder, never instantiated, for a length cap on route text.
 */
package route;

/**
 * Limits on the route data that the navigation engine hands on.
 */
public final class RouteData {
    private RouteData() {
    }

    /** The text cut to at most maxLength characters; null stays null. */
    public static String truncate(String text, int maxLength) {
        // "abcdef" with maxLength 3 gives "abc". A negative maxLength makes substring throw for
        // any non-null text, even an empty one.
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }
}
