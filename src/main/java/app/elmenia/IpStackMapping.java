/*
 * Table that maps each IpStack constant to a fixed switch branch number.
 */
package app.elmenia;

import com.didiglobal.lolly.utils.IpStack;

// IpStack 枚举到 switch 分支序号的映射表
public final class IpStackMapping {
    /**
     * Indexed by ordinal; any constant left unset stays 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[IpStack.values().length];

    static {
        $EnumSwitchMapping$0[IpStack.NONE.ordinal()] = 1;
        $EnumSwitchMapping$0[IpStack.IPV4.ordinal()] = 2;
        $EnumSwitchMapping$0[IpStack.IPV6.ordinal()] = 3;
        $EnumSwitchMapping$0[IpStack.DAUL.ordinal()] = 4;
    }
}
