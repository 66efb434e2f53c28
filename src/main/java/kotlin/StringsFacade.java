/*
 * Adds no members; everything comes from StringsBase, and the annotation lists two part names.
 */
package kotlin;

@Metadata(d1 = {"kotlin/fiftyninekbkulde", "kotlin/a"}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class StringsFacade extends StringsBase {
}
