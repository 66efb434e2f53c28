package z;

/**
 * A callback of a map overlay (MapOverlay.setCallbacks); no line calls a member of it.
 */
public interface OverlayCallback {
}
