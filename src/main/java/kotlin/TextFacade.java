/*
 * Adds no members; everything comes from TextBase, and the annotation lists two part names.
 */
package kotlin;

@Metadata(d1 = {"kotlin/fiftyninegazqxbo", "kotlin/fiftyninefukef"}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class TextFacade extends TextBase {
}
