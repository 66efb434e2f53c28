/*
 * Holds the parameters of one navigation request in a mutable bean: start, end and via points, the
 * current and last bound GPS positions, route and yaw settings, and device, session and trace
 * identifiers. Every field is public and most methods just read or write one field, so callers may
 * use either the field or its accessor. There are two exceptions. setRouteIds copies into a list
 * this object owns. getDdfp reads MapUtil instead of the ddfp field. No method checks or derives
 * one field from another, so keeping related fields consistent is left to the caller.
 */
package navi4;

import ca.GpsLocation;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.map.alpha.adapt.MapUtil;

import java.util.ArrayList;
import java.util.List;

public class NaviParams {
    public String requestId;
    public NaviPoi startPoint;
    public NaviPoi endPoint;
    /**
     * Null until set. passPointCnt below is a separate counter that neither the constructor nor
     * setPassPoints updates, so the caller must keep the two in step.
     */
    public List<NaviPoi> passPoints = null;
    public int passPointCnt = 0;
    public int eventType = 0;
    /**
     * Starts as an empty GpsLocation rather than null, so getCurrentPoint returns a usable object
     * until setCurrentPoint is given null.
     */
    public GpsLocation currentPoint = new GpsLocation();
    public int currentIndex = 0;
    public long lastRouteId = 0;
    /**
     * Null until setLastBindPoint is called, so readers of getLastBindPoint must allow for null.
     */
    public GpsLocation lastBindPoint = null;
    public int lastBindIndex = 0;
    public int routeCnt = 0;
    public String routeScene = "";
    /**
     * Null by default, like passPoints; setHistoryPoints stores the caller's list reference as is.
     */
    public List<GpsLocation> historyPoints = null;
    public int lastBindGpsTime = 0;
    public int phoneTime = 0;
    public long lastGpsTime = 0;
    public String ddfp = "";
    public String os = "";
    public long reqTime = 0;
    public String version = "";
    public long seq = 0;
    public String sessionId = "";
    public int cameraDisplay = 0;
    public int vector = 0;
    public boolean needMission = false;
    public boolean needTrafficEvent = false;
    public int diaUpgrade = 0;
    public int fbRoadname = 0;
    public int fishbone = 0;
    public int multi = 0;
    public int ngFlag = 0;
    public int ngVersion = 0;
    public String traceId = "";
    public int yawVersion = 0;
    public int yawType = 0;
    /**
     * Defaults to -1, as naviState does, unlike the zero defaults of the other int fields, so a
     * zero here means it was explicitly set.
     */
    public int naviPage = -1;
    public String tripId = "";
    public String deviceId;
    public RouteStrategy routeStrategy;
    public boolean forceYaw;
    public boolean needRecommendGp;
    public int guideMode;
    public String guidePointExtend;
    public int ngPackStrategy = 0;
    /**
     * Created once and owned by this object; setRouteIds refills it in place instead of replacing
     * it, so a reference taken from getRouteIds sees later updates.
     */
    public List<Long> routeIds = new ArrayList<>();
    public boolean yawEnabled = false;
    /**
     * Defaults to the string of an empty JSON object rather than null or an empty string.
     */
    public String toRankerJson = "{}";

    public int naviState = -1;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Stores the three references as given, sharing the pass-point list with the caller rather
     * than copying it; every other field keeps its declared default.
     */
    public NaviParams(NaviPoi startPoint, NaviPoi endPoint, List<NaviPoi> passPoints) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.passPoints = passPoints;
    }

    /**
     * Leaves every reference field without an initializer null, including startPoint, endPoint,
     * requestId, deviceId, routeStrategy and guidePointExtend.
     */
    public NaviParams() {
    }

    public RouteStrategy getRouteStrategy() {
        return routeStrategy;
    }

    public void setRouteStrategy(RouteStrategy routeStrategy) {
        this.routeStrategy = routeStrategy;
    }

    public int getNgPackStrategy() {
        return ngPackStrategy;
    }

    public void setNgPackStrategy(int ngPackStrategy) {
        this.ngPackStrategy = ngPackStrategy;
    }

    public void setNgVersion(int ngVersion) {
        this.ngVersion = ngVersion;
    }

    /**
     * Copies the elements into the owned list, and null just empties it. The identity check
     * matters when the caller passes back the list from getRouteIds: without it, clear() would
     * wipe that same list before addAll, leaving it empty. Example: passing [7, 9] from elsewhere
     * leaves [7, 9] here; passing getRouteIds() changes nothing.
     */
    public void setRouteIds(List<Long> routeIds) {
        if (routeIds == this.routeIds) {
            return;
        }
        this.routeIds.clear();
        if (routeIds != null) {
            this.routeIds.addAll(routeIds);
        }
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPassPointCnt(int passPointCnt) {
        this.passPointCnt = passPointCnt;
    }

    /**
     * Replaces the reference without copying it and without changing passPointCnt.
     */
    public void setPassPoints(List<NaviPoi> passPoints) {
        this.passPoints = passPoints;
    }

    public void setPhoneTime(int phoneTime) {
        this.phoneTime = phoneTime;
    }

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }

    public void setRouteCnt(int routeCnt) {
        this.routeCnt = routeCnt;
    }

    public void setRouteScene(String routeScene) {
        this.routeScene = routeScene;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStartPoint(NaviPoi startPoint) {
        this.startPoint = startPoint;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setVector(int vector) {
        this.vector = vector;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setGuideMode(int gType) {
        this.guideMode = gType;
    }

    public void setYawType(int yawType) {
        this.yawType = yawType;
    }

    public void setYawVersion(int yawVersion) {
        this.yawVersion = yawVersion;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Accepts null, which replaces the non-null default GpsLocation.
     */
    public void setCurrentPoint(GpsLocation currentPoint) {
        this.currentPoint = currentPoint;
    }

    public void setDdfp(String ddfp) {
        this.ddfp = ddfp;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDiaUpgrade(int diaUpgrade) {
        this.diaUpgrade = diaUpgrade;
    }

    public void setEndPoint(NaviPoi endPoint) {
        this.endPoint = endPoint;
    }

    public long getReqTime() {
        return reqTime;
    }

    public List<NaviPoi> getPassPoints() {
        return passPoints;
    }

    public GpsLocation getCurrentPoint() {
        return currentPoint;
    }

    public long getLastRouteId() {
        return lastRouteId;
    }

    /**
     * Ignores the ddfp field: the value comes from MapUtil.getDDFP() on each call, so setDdfp only
     * changes what toString prints.
     */
    public String getDdfp() {
        return MapUtil.getDDFP();
    }

    public String getRouteScene() {
        return routeScene;
    }

    public int getPhoneTime() {
        return phoneTime;
    }

    public String getTripId(){
        return this.tripId;
    }

    public int getFbRoadname() {
        return fbRoadname;
    }

    public int getLastBindGpsTime() {
        return lastBindGpsTime;
    }

    public boolean isNeedTrafficEvent() {
        return needTrafficEvent;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getPassPointCnt() {
        return passPointCnt;
    }

    public int getYawType() {
        return yawType;
    }

    public String getOs() {
        return os;
    }

    public int getDiaUpgrade() {
        return diaUpgrade;
    }

    public int getFishbone() {
        return fishbone;
    }

    public int getYawVersion() {
        return yawVersion;
    }

    /**
     * Returns the owned list itself, not a copy, so adding or removing through it changes this
     * object.
     */
    public List<Long> getRouteIds() {
        return routeIds;
    }

    public int getRouteCnt() {
        return routeCnt;
    }

    public int getCameraDisplay() {
        return cameraDisplay;
    }

    public int getGuideMode() {
        return guideMode;
    }

    public String getVersion() {
        return version;
    }

    public int getVector() {
        return vector;
    }

    public String getTraceId() {
        return traceId;
    }

    public List<GpsLocation> getHistoryPoints() {
        return historyPoints;
    }

    public int getNgVersion() {
        return ngVersion;
    }

    public int getEventType() {
        return eventType;
    }

    public long getLastGpsTime() {
        return lastGpsTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isNeedMission() {
        return needMission;
    }

    public boolean isNeedRecommendGp() {
        return needRecommendGp;
    }

    public int getLastBindIndex() {
        return lastBindIndex;
    }

    public GpsLocation getLastBindPoint() {
        return lastBindPoint;
    }

    public int getNaviState() {
        return naviState;
    }

    public long getSeq() {
        return seq;
    }

    public void setCameraDisplay(int cameraDisplay) {
        this.cameraDisplay = cameraDisplay;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isYawEnabled() {
        return yawEnabled;
    }

    public NaviPoi getStartPoint() {
        return startPoint;
    }

    public int getNaviPage() {
        return naviPage;
    }

    public int getNgFlag() {
        return ngFlag;
    }

    public String getGuidePointExtend() {
        return guidePointExtend;
    }

    public int getMulti() {
        return multi;
    }

    public boolean getForceYaw() {
        return forceYaw;
    }

    public NaviPoi getEndPoint() {
        return endPoint;
    }

    public String getToRankerJson() {
        return toRankerJson;
    }

    /**
     * Prints every field except requestId, routeIds, yawEnabled and naviState. Most strings are
     * wrapped in single quotes but toRankerJson is not, and lists and points use their own
     * toString.
     */
    @Override
    public String toString() {
        return "NaviParams{" +
                "startPoint=" + startPoint +
                ", endPoint=" + endPoint +
                ", passPoints=" + passPoints +
                ", passPointCnt=" + passPointCnt +
                ", eventType=" + eventType +
                ", currentPoint=" + currentPoint +
                ", currentIndex=" + currentIndex +
                ", lastRouteId=" + lastRouteId +
                ", lastBindPoint=" + lastBindPoint +
                ", lastBindIndex=" + lastBindIndex +
                ", routeCnt=" + routeCnt +
                ", routeScene='" + routeScene + '\'' +
                ", histroyPoint=" + historyPoints +
                ", lastBindGpsTime=" + lastBindGpsTime +
                ", phoneTime=" + phoneTime +
                ", lastGpsTime=" + lastGpsTime +
                ", ddfp='" + ddfp + '\'' +
                ", os='" + os + '\'' +
                ", reqTime=" + reqTime +
                ", version='" + version + '\'' +
                ", seq=" + seq +
                ", sessionId='" + sessionId + '\'' +
                ", cameraDisplay=" + cameraDisplay +
                ", vector=" + vector +
                ", needMission=" + needMission +
                ", needTrafficEvent=" + needTrafficEvent +
                ", diaUpgrade=" + diaUpgrade +
                ", fbRoadname=" + fbRoadname +
                ", fishbone=" + fishbone +
                ", multi=" + multi +
                ", ngFlag=" + ngFlag +
                ", ngVersion=" + ngVersion +
                ", traceId='" + traceId + '\'' +
                ", yawVersion=" + yawVersion +
                ", yawType=" + yawType +
                ", naviPage=" + naviPage +
                ", tripId='" + tripId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", isForceYaw=" + forceYaw +
                ", routeStrategy=" + routeStrategy +
                ", needRecommendGp=" + needRecommendGp +
                ", guidePointExtend='" + guidePointExtend + '\'' +
                ", ngPackStrategy=" + ngPackStrategy +
                ", toRankerJson=" + toRankerJson +
                '}';
    }


    public void setNaviState(int naviState){
        this.naviState = naviState;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setFbRoadname(int fbRoadname) {
        this.fbRoadname = fbRoadname;
    }

    public void setFishbone(int fishbone) {
        this.fishbone = fishbone;
    }

    /**
     * forceYaw and yawEnabled are independent flags; setting one leaves the other unchanged.
     */
    public void setForceYaw(boolean forceYaw) {
        this.forceYaw = forceYaw;
    }

    public void setGuidePointExtend(String guidePointExtend) {
        this.guidePointExtend = guidePointExtend;
    }

    /**
     * Stores the list reference without copying, so later changes by the caller show up here.
     */
    public void setHistoryPoints(List<GpsLocation> historyPoints) {
        this.historyPoints = historyPoints;
    }

    public void setLastBindGpsTime(int lastBindGpsTime) {
        this.lastBindGpsTime = lastBindGpsTime;
    }

    public void setLastBindIndex(int lastBindIndex) {
        this.lastBindIndex = lastBindIndex;
    }

    public void setLastBindPoint(GpsLocation lastBindPoint) {
        this.lastBindPoint = lastBindPoint;
    }

    public void setLastGpsTime(long lastGpsTime) {
        this.lastGpsTime = lastGpsTime;
    }

    public void setLastRouteId(long lastRouteId) {
        this.lastRouteId = lastRouteId;
    }

    public void setMulti(int multi) {
        this.multi = multi;
    }

    /**
     * Passing -1 restores the default value.
     */
    public void setNaviPage(int naviPage) {
        this.naviPage = naviPage;
    }

    public void setYawEnabled(boolean yawEnabled) {
        this.yawEnabled = yawEnabled;
    }

    public void setNeedMission(boolean needMission) {
        this.needMission = needMission;
    }

    public void setNeedRecommendGp(boolean needRecommendGp) {
        this.needRecommendGp = needRecommendGp;
    }

    public void setNeedTrafficEvent(boolean needTrafficEvent) {
        this.needTrafficEvent = needTrafficEvent;
    }

    public void setNgFlag(int ngFlag) {
        this.ngFlag = ngFlag;
    }

    /**
     * Stores the string as given; nothing checks that it is JSON, and null replaces the
     * empty-object default.
     */
    public void setToRankerJson(String toRankerJson) {
        this.toRankerJson = toRankerJson;
    }


}
