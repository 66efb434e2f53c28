/*
 * Adds no members of its own; everything comes from IterablesBase, and the metadata annotation
 * lists five part names for this class.
 */
package kotlin.collections;

@kotlin.Metadata(d1 = {"kotlin/collections/fiftyninelmgxgski", "kotlin/collections/fiftyninejkgjt", "kotlin/collections/fiftyninegahvbi", "kotlin/collections/fiftyninehlvhql", "kotlin/collections/fiftynineytjiyzr"}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class IterablesFacade extends IterablesBase {
}
