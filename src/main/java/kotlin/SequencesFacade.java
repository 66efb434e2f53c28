/*
 * Adds no members; everything comes from SequencesBase, and the annotation lists two part names.
 */
package kotlin;

@Metadata(d1 = {"kotlin/fiftyninemljtntiu", "kotlin/fiftyninelmgxgski"}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class SequencesFacade extends SequencesBase {
}
