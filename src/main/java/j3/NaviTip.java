/*
 * Holds a tip's type and info codes plus a shown flag; the kTip constants number four tip kinds, 1
 * to 4.
 */
package j3;

public class NaviTip {
    public int type, info;
    public boolean isShown;

    public static final int kTipTollStation = 1;
    public static final int kTipRest = 2;
    public static final int kTipRedLight = 3;
    public static final int kTipSpeed = 4;
}
