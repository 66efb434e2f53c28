/*
 * Adds no members of its own; everything comes from RangesBase, and the annotation lists five part
 * names.
 */
package kotlin;

@Metadata(d1 = {"kotlin/fiftyninebcyevwiv", "kotlin/fiftynineiqsaxyqy", "kotlin/fiftyninebyngyk", "kotlin/fiftynineljfxl", "kotlin/fiftyninewdfnc"}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class RangesFacade extends RangesBase {
}
