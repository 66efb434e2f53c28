package map.overlay;

/**
 * Something drawn on the map: the common type of the map's overlays.
 */
public interface BaseOverlay {
}
