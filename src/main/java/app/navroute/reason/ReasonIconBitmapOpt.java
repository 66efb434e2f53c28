/*
 * Describes one reason icon for the bubble layer: it holds the icon type, scale and day or night
 * flag that the manager sets, maps an index to an asset path under map/, and builds a
 * resource-path string from the parent's text, the night flag and the scale.
 */
package app.navroute.reason;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class ReasonIconBitmapOpt extends BaseBubbleBitmapOpt {
    public int iconType;
    /**
     * The constructor overwrites this with 40 divided by BitmapUtil.fDensityXH; with a density of
     * 2.0, for example, the scale becomes 20.0.
     */
    public float iconScale = 40.0F;
    public static final String MAP_DIR = "map/";
    public static final String NIGHT_DIR = "map/night";
    /**
     * Both arrays hold ten paths, so valid ids run 0 to 9 and any other id throws
     * ArrayIndexOutOfBoundsException; the night list differs from the day list only in its last
     * entry.
     */
    public final String[] dayFileNames;
    public final String[] nightFileNames;

    public ReasonIconBitmapOpt(long bubbleId, String loadName) {
        super(loadName, bubbleId);
        iconScale = (float) 40 / BitmapUtil.fDensityXH;
        dayFileNames = new String[]{
                MAP_DIR + "reason_not_left_3x.png",
                MAP_DIR + "reason_not_right_3x.png",
                MAP_DIR + "reason_not_straight_3x.png",
                MAP_DIR + "reason_not_turnaround_3x.png",
                MAP_DIR + "reason_road_closure_3x.png",
                MAP_DIR + "reason_not_pass_3x.png",
                MAP_DIR + "reason_control_3x.png",
                MAP_DIR + "reason_narrow_road.png",
                MAP_DIR + "reason_jolt.png",
                MAP_DIR + "ic_driver_route_avoid_close.png"

        };
        nightFileNames = new String[]{
                MAP_DIR + "reason_not_left_3x.png",
                MAP_DIR + "reason_not_right_3x.png",
                MAP_DIR + "reason_not_straight_3x.png",
                MAP_DIR + "reason_not_turnaround_3x.png",
                MAP_DIR + "reason_road_closure_3x.png",
                MAP_DIR + "reason_not_pass_3x.png",
                MAP_DIR + "reason_control_3x.png",
                MAP_DIR + "reason_narrow_road.png",
                MAP_DIR + "reason_jolt.png",
                MAP_DIR + "ic_driver_route_avoid_close_night.png"
        };
    }

    public void setIconScale(float scl) {
        iconScale = scl;
    }

    public void setIconType(int type) {
        iconType = type;
    }

    public int getIconType() {
        return this.iconType;
    }

    public float getIconScale() {
        return this.iconScale;
    }

    @Override
    public String getFileName(int id) {

        // Picks the list by the inherited night flag, then indexes it with no range check.
        return isNight() ? nightFileNames[id] : dayFileNames[id];
    }

    @Override
    public String getResourcePaths() {
        // The icon type does not enter this string, so two options that differ only in type give
        // the same text when the parent's toString output matches.
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString())
                .append("reason_icon")
                .append(isNight())// 样式风格的区别
                .append(iconScale)
                .append("|");

        return sb.toString();
    }

    //close out route
    public static final int REASON_ICON_TYPE_CLOSE_OUTE_ROUTE = 10;
}
