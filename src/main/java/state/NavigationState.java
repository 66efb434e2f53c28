/*
 * Static volatile fields, so a write on one thread is seen by reads on others; they start at 0 and
 * false.
 */
package state;

/**
 * The navigation SDK's shared state: the navigation version the host set, and whether the
 * current navigation has arrived at its destination.
 */
public final class NavigationState {
    public static volatile int navVersion;
    public static volatile boolean boArrivedDestination;

    private NavigationState() {
    }
}
