/*
 * Holds mutable static settings for a zoom reset delay and a layout switch.
 */
package navi2;

public class NaviSettings {

    /**
     * 全览时，缩放自动复位的延迟
     */
    public static int ZOOM_AMIN_START_DELAY_AFTERGESTURE = 15 * 1000;
    //定义是否使用最佳路态界面
    public static boolean BEST_BOUND_SWITCH = true;
}
