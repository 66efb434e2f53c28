package app.hotmap;

/**
 * Empty final class with no members; it cannot be subclassed.
 */
public final class ServiceMarker {
}
