package icon;

/**
 * An icon shown on the map, as the map overlays take it; they only hand it on, so it has no
 * members.
 */
public class MapIcon {
}
