/*
 * Adds no members of its own; everything comes from ArraysKt___ArraysKt, which is also the last of
 * the four part names in the annotation.
 */
package kotlin.collections;

@kotlin.Metadata(d1 = {"kotlin/collections/fiftyninedehiwnahj", "kotlin/collections/fiftyninehdpar", "kotlin/collections/fiftyninewsdremq", "kotlin/collections/ArraysKt___ArraysKt"}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class ArraysFacade extends ArraysKt___ArraysKt {
}
