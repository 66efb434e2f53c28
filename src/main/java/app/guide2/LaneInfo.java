/*
 * Holds one lane-guidance record: where it sits on the route, its flag, arrow and property
 * strings, and its recommendation state. fromLane copies a native lane struct into a new instance,
 * and getFlagSummary and toString format it for display or logging.
 */
package app.guide2;

import com.didi.hawiinav.common.utils.CoordUtils;
import com.didi.hawiinav.swig.RGDIFlashStateEnum;
import com.didi.hawiinav.swig.RGDILane_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.outer.model.LatLng;

public class LaneInfo
{
    public int startIndex;

    public int eventIndex;

    public LatLng mapPoint = new LatLng(0, 0);

    public String flag;

    public String newFlag;

    public String lane;

    public String property;

    public int emptyCount;

    public int innerState;

    public long linkId;

    public String recommendFlag;

    public int eventId;

    public RGDIFlashStateEnum recommendState;

    /**
     * Builds a record from the struct; eventIndex and innerState are set to 0 rather than read
     * from the struct.
     */
    public static LaneInfo fromLane(RGDILane_t laneStruct)
    {
        LaneInfo info = new LaneInfo();

        RGMapRoutePoint_t targetPos = laneStruct.getTargetPos();
        // Reads the geo point through getTargetPos() again instead of reusing targetPos.
        RGGeoPoint_t geoPoint = laneStruct.getTargetPos().getGeoPoint();

        // The coordinate index of the target point becomes startIndex.
        info.startIndex = targetPos.getCoorIdx();
        info.eventIndex = 0;
        info.mapPoint = CoordUtils.toLatLng(geoPoint.getLng(), geoPoint.getLat());
        info.flag = laneStruct.getFlag();
        // newFlag is filled from the same getFlag() call as flag, so a freshly built record always
        // has the two equal.
        info.newFlag = laneStruct.getFlag();
        info.lane = laneStruct.getArrow();
        info.property = laneStruct.getProperty();
        info.innerState = 0;
        info.emptyCount = laneStruct.getEmptyCount();
        // The link id is converted with longValue() to fit the long field.
        info.linkId = laneStruct.getLinkId().longValue();
        info.recommendFlag = laneStruct.getRecflag();
        info.eventId = laneStruct.getEventId();
        info.recommendState = laneStruct.getRecommendState();

        return info;
    }

    /**
     * Joins flag, newFlag, lane and property with "||" separators, so a null field appears as the
     * text "null".
     */
    public String getFlagSummary()
    {
        return "flag=" + flag + "||newFlag=" + newFlag +
                "||lane=" + lane + "||property=" + property;
    }

    @Override
    public String toString()
    {
        return "startIndex:" + startIndex + ", flag:" + flag + ", arrow:" + lane;
    }
}
