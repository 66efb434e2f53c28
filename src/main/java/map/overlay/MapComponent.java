package map.overlay;

/**
 * A part of the map that is no overlay: its projection and what can be redrawn.
 */
public interface MapComponent {
}
