package naviapi;

/**
 * Told by the navigation map view about its map's state.
 */
public interface MapStateListener {
}
