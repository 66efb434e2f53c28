/*
 * Adds no members; everything comes from ListsBase, and the annotation lists two part names.
 */
package kotlin.collections;

@kotlin.Metadata(d1 = {"kotlin/collections/fiftyninebcyevwiv", "kotlin/collections/fiftynineiqsaxyqy"}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class ListsFacade extends ListsBase {
}
