/*
 * Static helper that hands truncate to route.RouteData; the result, including the null case, is
 * that method's.
 */
package app.guide2;

/**
 * The route data limits under the name that the junction view infos use: route.RouteData's.
 */
public final class RouteData {

    private RouteData() {
    }

    /** The text cut to at most maxLength characters; null stays null. */
    public static String truncate(String text, int maxLength) {
        return route.RouteData.truncate(text, maxLength);
    }
}
