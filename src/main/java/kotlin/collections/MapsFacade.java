/*
 * Adds no members; everything comes from MapsBase, and the annotation lists three part names.
 */
package kotlin.collections;

@kotlin.Metadata(d1 = {"kotlin/collections/e", "kotlin/collections/f", "kotlin/collections/g"}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class MapsFacade extends MapsBase {
}
