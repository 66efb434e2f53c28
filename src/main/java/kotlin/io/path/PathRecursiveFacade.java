/*
 * Adds no members of its own; everything comes from PathRecursiveBase, and the annotation lists
 * three part names.
 */
package kotlin.io.path;

@kotlin.Metadata(d1 = {"kotlin/io/path/fiftyninekbkulde", "kotlin/io/path/PathsKt__PathRecursiveFunctionsKt", "kotlin/io/path/k1"}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class PathRecursiveFacade extends PathRecursiveBase {
}
