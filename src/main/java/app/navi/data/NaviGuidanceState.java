/*
 * Mutable snapshot of turn-by-turn guidance at one moment. It covers speed, banner and lane text,
 * road and section indexes, remaining distance, traffic flags, sign and highway-facility data,
 * plus three nested value types for route choice, main/side road and dynamic-route text. Callers
 * fill it through setters or the public fields directly, and nothing is validated or copied. reset
 * nulls seven reference fields but leaves laneText, nextRoadName, signText, mainSideInfo,
 * trafficFlags and every numeric or boolean field untouched, so a reused instance keeps those
 * values until they are set again.
 */
package app.navi.data;

import navigation.RoadSignInfo;

import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;

import java.util.ArrayList;

public class NaviGuidanceState {

    public NavSpeedInfo speedInfo;
    public String bannerText;
    public int roadLevel;
    /**
     * Holds -1 until setSectionIndex is called; reset does not restore it.
     */
    public int sectionIndex = -1; // 当前路口的index
    public int roadIndex; // 当前道路的index
    /**
     * Holds -1 until setUpdateTime stores a value; reset leaves it unchanged.
     */
    public long updateTime = -1;
    public TextInfo textInfo;
    public ChooseRouteInfo chooseRouteInfo;
    public boolean isHighlighted;
    public String laneText;
    public int remainDistance;
    public int guideType;
    /**
     * The array is stored by reference and getTrafficFlags returns that same instance, so element
     * writes through either side are visible to both.
     */
    public long[] trafficFlags;  //路况信息
    public MainSideInfo mainSideInfo;
    public ParallelRoadInfo parallelRoad;
    /**
     * Like trafficFlags, the list is shared by reference with whoever passed it to
     * setHighwayFacilities.
     */
    public ArrayList<NavHighwayFacility> highwayFacilities;

    public RoadSignInfo roadSignInfo;
    public String nextRoadName;
    public String signText;

    public void setSpeedInfo(NavSpeedInfo speedInfo) {
        this.speedInfo = speedInfo;
    }

    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    public int getGuideType() {
        return guideType;
    }

    public long[] getTrafficFlags() {
        return trafficFlags;
    }

    public TextInfo getTextInfo() {
        return this.textInfo;
    }

    public void setLaneText(String laneText) {
        this.laneText = laneText;
    }



    public void setRemainDistance(int remainDistance) {
        this.remainDistance = remainDistance;
    }

    public int getRemainDistance() {
        return this.remainDistance;
    }

    /**
     * Whether contents highlighted form.
     *
     * @return true if contents highlighted form, otherwise false.
     */
    public boolean isHighlightedState() {
        return isHighlighted;
    }


    public String getNextRoadName() {
        return nextRoadName;
    }



    public void setRoadLevel(int roadLevel) {
        this.roadLevel = roadLevel;
    }

    public int getRoadLevel() {
        return roadLevel;
    }

    public void setNextRoadName(String nextRoadName) {
        this.nextRoadName = nextRoadName;
    }


    public String getLaneText() {
        return laneText;
    }

    public void setSignText(String signText) {
        this.signText = signText;
    }

    public String getBannerText() {
        return bannerText;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }



    public ChooseRouteInfo getChooseRouteInfo() {
        return chooseRouteInfo;
    }

    public void setHighlighted(boolean isHighlighted) {
        this.isHighlighted = isHighlighted;
    }

    public void setTextInfo(TextInfo textInfo) {
        this.textInfo = textInfo;
    }

    public ParallelRoadInfo getParallelRoad() {
        return parallelRoad;
    }

    public MainSideInfo getMainSideInfo(){
        return this.mainSideInfo;
    }

    public void setMainSideInfo(MainSideInfo mainSideInfo) {
        this.mainSideInfo = mainSideInfo;
    }

    public int getRoadIndex() {
        return roadIndex;
    }

    public void setGuideType(int guideType) {
        this.guideType = guideType;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public void setParallelRoad(ParallelRoadInfo parallelRoad) {
        this.parallelRoad = parallelRoad;
    }

    public void setChooseRouteInfo(ChooseRouteInfo chooseRouteInfo) {
        this.chooseRouteInfo = chooseRouteInfo;
    }


    public long getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Groups the fields of one route-choice prompt, assigned together in the constructor; the
     * fields stay public and non-final, so they can still be changed afterwards.
     */
    public static class ChooseRouteInfo {
        public long eta;
        public String tollMoney;
        public String chooseNewMsg;
        public int information_type;

        public ChooseRouteInfo(long eta, String tollMoney, String chooseNewMsg, int information_type) {
            this.eta = eta;
            this.tollMoney = tollMoney;
            this.chooseNewMsg = chooseNewMsg;
            this.information_type = information_type;
        }
    }

    /**
     * Bundles the main/side road fields so they are set as one unit through setMainSideInfo.
     */
    public static class MainSideInfo {
        public int confidence;  //是否在立交下高双方向的置信度
        public boolean isMainRoad;
        public int mainSideYawType;
        public int dia_version;

        public MainSideInfo(int confidence, boolean isMainRoad, int mainSideYawType, int dia_version) {
            this.confidence = confidence;
            this.isMainRoad = isMainRoad;
            this.mainSideYawType = mainSideYawType;
            this.dia_version = dia_version;
        }
    }

    /**
     * Copies eta, diffEda and diffJamLen out of the TextParam into flat fields, while also keeping
     * the TextParam itself.
     */
    public static class TextInfo {
        public long time;
        public String edaDiff;
        public int diffJamLen;
        public int type;
        public int windowType;
        public DynamicRouteListener.TextParam textParam;
        public TextInfo(int type, int windowType, DynamicRouteListener.TextParam textParam) {
            // textParam must be non-null, because it is dereferenced immediately and a null throws
            // NullPointerException.
            this.time = textParam.eta;
            this.edaDiff = textParam.diffEda;
            this.diffJamLen = textParam.diffJamLen;
            this.type = type;
            this.windowType = windowType;
            this.textParam = textParam;
        }
    }

    public void setRoadSignInfo(RoadSignInfo roadSignInfo) {
        this.roadSignInfo = roadSignInfo;
    }

    public RoadSignInfo getRoadSignInfo() {
        return roadSignInfo;
    }

    public String getSignText() {
        return signText;
    }

    public void setRoadIndex(int roadIndex) {
        this.roadIndex = roadIndex;
    }

    public ArrayList<NavHighwayFacility> getHighwayFacilities() {
        return highwayFacilities;
    }

    public NavSpeedInfo getSpeedInfo() {
        return speedInfo;
    }

    public void setHighwayFacilities(ArrayList<NavHighwayFacility> highwayFacilities) {
        this.highwayFacilities = highwayFacilities;
    }

    public void setTrafficFlags(long[] trafficFlags) {
        this.trafficFlags = trafficFlags;
    }

    /**
     * After this, getters such as getSpeedInfo, getTextInfo and getChooseRouteInfo return null, so
     * readers must null-check them.
     */
    public void reset() {
        speedInfo = null;
        bannerText = null;
        roadSignInfo = null;
        parallelRoad = null;
        highwayFacilities = null;
        textInfo = null;
        chooseRouteInfo = null;
    }
}
