/*
 * Replaces generic route labels with display names chosen by whether the route is current and by
 * its index.
 */
package j3;

public class RouteNames {
    public static final String CURRENT_ROUTE = "\u5f53\u524d\u8def\u7ebf";
    public static final String ROUTE_FIRST = "\u8def\u7ebf\u4e00";
    public static final String ROUTE_SECOND = "\u8def\u7ebf\u4e8c";
    public static final String ROUTE_THIRD = "\u8def\u7ebf\u4e09";
    public static final String BACKUP = "\u5907\u9009";

    /**
     * Only recognised labels are renamed. The current route always gets CURRENT_ROUTE; otherwise
     * index 0 gives the first name, 2 the third, and 1 or a negative index the second. An index of
     * 3 or more keeps the name unchanged.
     */
    public static String resolveRouteName(boolean isCurrent, int index, String name) {
        if (isMainRouteName(name)) {
            if (isCurrent) return CURRENT_ROUTE;
            if (index == 0) return ROUTE_FIRST;
            if (index == 2) return ROUTE_THIRD;
            if (index < 3) return ROUTE_SECOND;
        }
        return name;
    }

    public static boolean isMainRouteName(String name) {
        // Any name that contains BACKUP counts, not only an exact match.
        return "路线一".equals(name) || "路线二".equals(name) || "路线三".equals(name) || name.contains(BACKUP);
    }
}
