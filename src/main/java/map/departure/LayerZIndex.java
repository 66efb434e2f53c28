/*
 * Both methods are identity mappings: level 5 gives z-index 5, and getZIndex only calls of.
 */
package map.departure;

/**
 * The z-index of the picker's map layers: a layer's level is its z-index, so a higher level is
 * drawn over a lower one.
 */
public class LayerZIndex {

    public static int of(int level) {
        return level;
    }

    public static int getZIndex(int level) {
        return of(level);
    }
}
