/*
 * Stand-in for the navigation SDK's state report (the navigation engine can't be had here): no
 * navigation runs, so its view is never in compact mode.
 */
package navstate;

public final class NavReport {
    private static final NavReport INSTANCE = new NavReport();

    private NavReport() {
    }

    public static NavReport getInstance() {
        return INSTANCE;
    }

    public boolean isCompactMode() {
        return false;
    }
}
