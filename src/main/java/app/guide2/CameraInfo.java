/*
 * Holds one camera point on the route: its map position, kind, speed value and display fields. The
 * factory fromCamera fills only the kind, speed and position from a camera struct, so every other
 * field keeps its Java default (0 or null) until set elsewhere.
 */
package app.guide2;

import com.didi.hawiinav.common.utils.CoordUtils;
import com.didi.hawiinav.swig.RGDICamera_t;
import com.didi.map.outer.model.LatLng;

public class CameraInfo
{
    /**
     * Starts as a real LatLng(0, 0), so toString can call mapPoint.toString() on an instance whose
     * position was never set.
     */
    public LatLng mapPoint = new LatLng(0, 0);

    public int type;

    public int subType;

    public int speed;

    public String name;

    public int distance;

    public String busActiveTime;

    public int roadType;

    public int tunnelLen;

    public int segmentIndex;

    public int uid;

    public int userTag;

    public static CameraInfo fromCamera(RGDICamera_t camera)
    {
        CameraInfo info = new CameraInfo();
        // Stores the numeric swig value of the camera kind, not the enum object.
        info.subType = camera.getKind().swigValue();
        // The int cast truncates toward zero, so a limit of 59.9 is stored as 59.
        info.speed = (int) camera.getLimitSpeedValue();
        info.mapPoint = CoordUtils.toLatLng(camera.getTargetPos().getGeoPoint().getLng(),
                camera.getTargetPos().getGeoPoint().getLat());
        return info;
    }

    @Override
    public String toString()
    {
        return "距离:" + distance +
        ", 路名:" + name +
        ", subType:" + subType +
        ", userTag:" + userTag +
        ", arrowPicUrl:" + segmentIndex +
        ", uid:" + uid +
        ", mapPoint:" + mapPoint.toString() +
        ", busActiveTime:" + busActiveTime;
    }
}
