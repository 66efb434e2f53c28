/*
 * Listener contract for dynamic route choices, route mode changes and route progress, plus int
 * codes for how a route was chosen and which type it is.
 */
package app.callback7;

public interface DynamicRouteListener2 {
    public static final int CHOSE_DYNAMIC_ROUTE_BY_CLICK_BUBBLE = 2;
    public static final int CHOSE_DYNAMIC_ROUTE_BY_CLICK_BUTTON = 0;
    public static final int CHOSE_DYNAMIC_ROUTE_BY_CLICK_LINE = 1;
    public static final int DYNAMIC_ROUTE_AUTO = 3;
    public static final int DYNAMIC_ROUTE_BY_BUTTON_NEW = 4;
    public static final int DYNAMIC_ROUTE_BY_BUTTON_OLD = 5;
    /**
     * The type codes reuse 0 and 1, the same values as the button and line choice codes, so a bare
     * int cannot tell the two groups apart.
     */
    public static final int DYNAMIC_TYPE_A = 0;
    public static final int DYNAMIC_TYPE_B = 1;

    void onDynamicRouteChosen(int type, int chosenBy);

    void onRouteModeChanged(int mode);

    void onRouteProgress(long routeId, int progress, int total);
}
