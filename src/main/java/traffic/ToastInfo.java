/*
 * Pairs a toast kind with an info string, and toString prints both.
 */
package traffic;

public class ToastInfo {
    public static final int ToastKind_None = 0;
    public static final int ToastKind_TrafficRestriction = 1;
    public static final int ToastKind_RouteStrategy = 2;
    public static final int ToastKind_TrafficJam = 3;
    public static final int ToastKind_RouteProfit = 4;
    public static final int ToastKind_FutureTrafficTag = 5;
    public static final int ToastKind_RiskEventTag = 6;
    public static final int ToastKind_PictureJamTag = 7;

    /**
     * kind takes the ToastKind_ values 0 to 7; assignment is unchecked, and a new instance starts
     * at 0, ToastKind_None.
     */
    public int kind;
    public String info;

    @Override
    public String toString() {
        return "ToastInfo{" +
                "kind=" + kind +
                ", info='" + info + '\'' +
                '}';
    }
}
