package z;

/**
 * A map overlay's style (MapOverlay.setStyle); no line reads a member of it.
 */
public class OverlayStyle {
}
