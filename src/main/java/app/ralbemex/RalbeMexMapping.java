/*
 * Lookup table from SidePattern ordinal to a case number for switch statements: DEFAULT is 1,
 * RESULT_HORIZONTAL is 2, RESULT_VERTICAL is 3.
 */
package app.ralbemex;

import com.didi.onefloat.enums.SidePattern;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 0})
public final class RalbeMexMapping {
    // Sized to all SidePattern constants; any constant not set below keeps 0.
    public static final int[] $EnumSwitchMapping$0 = new int[SidePattern.values().length];

    static {
        $EnumSwitchMapping$0[SidePattern.DEFAULT.ordinal()] = 1;
        $EnumSwitchMapping$0[SidePattern.RESULT_HORIZONTAL.ordinal()] = 2;
        $EnumSwitchMapping$0[SidePattern.RESULT_VERTICAL.ordinal()] = 3;
    }
}
