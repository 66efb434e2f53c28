/*
 * Assembles a MapNaviReq protobuf from a DriverParams and a NaviParams and serializes it to bytes.
 * buildRequestBytes fills the user, route, trace, sdk, session and switch sections, and each
 * section comes from its own build method that reads the two params fields. buildRouteInfo in turn
 * calls the point, status, bind, time, dispatch, scene, page, strategy, jam and history helpers.
 * Both params must be non-null, because their toString and getters are called without checks. The
 * fields are public and are read on every call, so replacing them between calls changes the next
 * request.
 */
package navi.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.CoordUtils;
import com.didi.hawiinav.common.utils.NaviConfigUtils;
import com.didi.hawiinav.v2.pb.navi_api_proto.AvoidJamInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.BindInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.DispatchInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.MapNaviReq;
import com.didi.hawiinav.v2.pb.navi_api_proto.NaviPage;
import com.didi.hawiinav.v2.pb.navi_api_proto.NaviScene;
import com.didi.hawiinav.v2.pb.navi_api_proto.RouteInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.RouteStrategy;
import com.didi.hawiinav.v2.pb.navi_api_proto.SdkInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.SessionInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.SwitchInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.Time;
import com.didi.hawiinav.v2.pb.navi_api_proto.TraceInfo;
import com.didi.hawiinav.v2.pb.navi_api_proto.UserInfo;
import com.didi.hawiinav.v2.pb.order_route_api_proto.DiffGeoPoints;
import com.didi.hawiinav.v2.pb.order_route_api_proto.DoublePoint;
import com.didi.hawiinav.v2.pb.order_route_api_proto.HisTraj;
import com.didi.hawiinav.v2.pb.order_route_api_proto.LocationSource;
import com.didi.hawiinav.v2.pb.order_route_api_proto.NaviStatus;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.NaviSceneCheck;

import a3.CoordPoint;
import ca.GpsLocation;
import y3.DriverParams;
import y3.NaviParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builder class for creating MapNaviReq protobuf requests
 * Combines DriverParams and NaviParams to build the request
 */
public class NaviRequestBuilder {
    
    /**
     * Scale for history coordinates: the first point is stored as degrees times 100000, and later
     * points as deltas in degrees times 100000 times 100; e.g. 39.9 becomes about 3990000, and a
     * step of 0.00001 degrees becomes about 100.
     */
    public static final int COORD_SCALE = 100000;
    
    public DriverParams driverParams;
    public NaviParams naviParams;
    
    /**
     * Constructor for NaviRequestBuilder
     * @param driverParams Driver-related parameters
     * @param requestParams Request-specific parameters
     */
    public NaviRequestBuilder(DriverParams driverParams, NaviParams requestParams) {
        this.driverParams = driverParams;
        this.naviParams = requestParams;
    }
    
    /**
     * Build the complete request bytes from driver and request parameters
     * @return Byte array containing the serialized request
     */
    public byte[] buildRequestBytes() {
        // Log driver and request parameters
        HWLog.log("params", "driverParams = " + this.driverParams.toString());
        HWLog.log("params", "naviParams = " + this.naviParams.toString());
        
        // Build the complete request using the builder pattern
        MapNaviReq.Builder builder = new MapNaviReq.Builder();
        
        // Build each section of the request
        builder.userInfo = buildUserInfo();
        builder.routeInfo = buildRouteInfo();
        builder.traceInfo = buildTraceInfo();
        builder.sdkInfo = buildSdkInfo();
        builder.sessionInfo = buildSessionInfo();
        builder.switchInfo = buildSwitchInfo();
        builder.sourceType = driverParams.getSourceType();
        
        // Build and serialize the request
        MapNaviReq mapNavReq = builder.build();
        // Nothing is cached, so each call rebuilds every section from the current params.
        return mapNavReq.toByteArray();
    }
    
    /**
     * Build SdkInfo section from driver and navi parameters
     */
    public final SdkInfo buildSdkInfo() {
        SdkInfo.Builder builder = new SdkInfo.Builder();
        builder.didiVersion = driverParams.getDidiVersion();
        builder.imei = naviParams.getImei();
        builder.os = naviParams.getOs();
        builder.reqTime = naviParams.getReqTime();
        builder.version = naviParams.getVersion();
        builder.deviceId = naviParams.getDeviceId();
        return builder.build();
    }
    
    /**
     * Build SessionInfo section from navi parameters
     */
    public final SessionInfo buildSessionInfo() {
        SessionInfo.Builder builder = new SessionInfo.Builder();
        builder.seq = naviParams.getSeq();
        builder.sessionId = naviParams.getSessionId();
        return builder.build();
    }
    
    /**
     * Build SwitchInfo section from driver and navi parameters
     */
    public final SwitchInfo buildSwitchInfo() {
        SwitchInfo.Builder builder = new SwitchInfo.Builder();
        builder.cameraDisplay = naviParams.getCameraDisplay();
        builder.diaUpgrade = naviParams.getDiaUpgrade();
        builder.fbRoadname = naviParams.getFbRoadname();
        builder.fishbone = naviParams.getFishbone();
        builder.multi = naviParams.getMulti();
        builder.ngFlag = naviParams.getNgFlag();
        builder.ngVersion = naviParams.getNgVersion();
        builder.vector = naviParams.getVector();
        // With NG pack strategy 1 the MJO switch comes from NaviConfigUtils, and with any other
        // strategy it comes from the ApolloHawaii flag, which is logged in either case.
        if (naviParams.getNgPackStrategy() == 1) {
            builder.needMjo = NaviConfigUtils.isMjoEnabled();
        } else {
            builder.needMjo = ApolloHawaii.MJO_ENABLED;
        }
        HWLog.log("NavRequeset", "mjo apollo=" + ApolloHawaii.MJO_ENABLED);
        builder.needMission = naviParams.getNeedMission();
        builder.needTrafficEvent = naviParams.getNeedTrafficEvent();
        builder.isForcedYaw = naviParams.isForcedYaw();
        // parkVersion is 1 only for business type 30023 and 0 for every other type.
        builder.parkVersion = (driverParams.getBizType() == 30023) ? 1 : 0;
        builder.ngPackStrategy = naviParams.getNgPackStrategy();
        builder.needRecommendGp = naviParams.getNeedRecommendGp();
        // The risk-road switch ignores both params and reads NaviConfigUtils directly.
        builder.needRiskRoad = NaviConfigUtils.isRiskRoadEnabled();
        builder.needBestJamRoute = naviParams.getNeedBestJamRoute();
        HWLog.log("switchInfo", "buildSwitchInfo--:"
                + driverParams.getBizType() + " recommend:"
                + naviParams.getNeedRecommendGp());
        return builder.build();
    }
    
    /**
     * Build RouteInfo section from driver and navi parameters
     */
    public final RouteInfo buildRouteInfo() {
        RouteInfo.Builder builder = new RouteInfo.Builder();
        builder.startPoint = toPoiPoint(naviParams.getStartPoint());
        builder.endPoint = toPoiPoint(naviParams.getEndPoint());
        builder.passPoint = buildPassPoints(naviParams.getPassPoints());
        builder.eventType = naviParams.getEventType();
        builder.naviStatus = buildNaviStatus(naviParams.getCurrentLocation(), naviParams.getCoorStart());
        builder.lastRouteId = naviParams.getLastRouteId();
        builder.bindInfo = this.buildBindInfo(naviParams.getBindLocation(), naviParams.getBindCoorStart());
        builder.routeCnt = naviParams.getRouteCnt();
        builder.routeScene = naviParams.getRouteScene();
        builder.trajs = this.buildHisTraj(naviParams.getHisLocations());
        builder.press_dia_link = 0L;
        // Only the third time is rescaled: lastRecGpsTime is divided by 1000 with integer division
        // and narrowed to int, e.g. 5432 becomes 5; the other two are passed through as given.
        builder.time = this.buildTime(naviParams.getLastBindGpsTime(),
                naviParams.getPhoneTime(),
                (int) (naviParams.getLastRecGpsTime() / 1000));

        String cityId = driverParams.getCityId();
        // A missing city id is sent as "0" rather than left unset.
        if (cityId == null) {
            cityId = "0";
        }
        builder.cityId = cityId;
        builder.biztype = driverParams.getBizType();
        builder.yawVersion = naviParams.getYawVersion();
        builder.yawType = naviParams.getYawType();
        builder.dispatchInfo = buildDispatchInfo(driverParams.getDispatchId(), driverParams.getDispatchType());
        builder.naviScene = parseNaviScene(driverParams.getServiceType());
        // With no strategy, routeStrategy keeps the builder's default instead of getting a built
        // empty strategy.
        if (naviParams.getRouteStrategy() != null) {
            builder.routeStrategy = buildRouteStrategy(naviParams.getRouteStrategy());
        }
        builder.page = parseNaviPage(naviParams.getPage());
        builder.tripId = naviParams.getTripId();
        builder.passedPointCnt = naviParams.getPassedPointCnt();
        builder.guidePointExtend = naviParams.getGuidePointExtend();
        builder.toRankerJson = naviParams.getToRankerJson();
        builder.optionalRouteIds = naviParams.getOptionalRouteIds();
        builder.avoidJamInfo = buildAvoidJamInfo();
        return builder.build();
    }
    
    /**
     * Build TraceInfo section from navi parameters
     */
    public final TraceInfo buildTraceInfo() {
        TraceInfo.Builder builder = new TraceInfo.Builder();
        // Every request carries the same zero hint code and empty span id, so requests differ here
        // only by traceId.
        builder.hintCode = 0L;
        builder.spanId = "";
        builder.traceId = naviParams.getTraceId();
        return builder.build();
    }
    
    /**
     * Build UserInfo section from driver parameters
     */
    public final UserInfo buildUserInfo() {
        UserInfo.Builder builder = new UserInfo.Builder();
        builder.ticket = driverParams.getTicket();
        builder.userId = driverParams.getUserId();
        builder.plateNumber = driverParams.getPlateNumber();
        return builder.build();
    }
    
    
    /**
     * Build avoid jam info from navi parameters
     */
    @NonNull
    public final AvoidJamInfo buildAvoidJamInfo() {
        AvoidJamInfo.Builder builder = new AvoidJamInfo.Builder();
        // Built unconditionally, so route info always carries an avoidJamInfo, even when there is
        // no jam to avoid.
        builder.avoidJamGeoIdx = naviParams.getAvoidJamGeoIdx();
        builder.eventId = naviParams.getEventId();
        return builder.build();
    }
    
    /**
     * Convert the request route strategy to its proto form
     */
    public final RouteStrategy buildRouteStrategy(com.didi.hawiinav.v2.request.params.RouteStrategy strategy) {
        RouteStrategy.Builder builder = new RouteStrategy.Builder();
        builder.rapidArrival = strategy.isRapidArrival();
        builder.autoRecommend = strategy.isAutoRecommend();
        builder.timeFirst = strategy.isTimeFirst();
        builder.highwayFirst = strategy.isHighwayFirst();
        builder.avoidJam = strategy.isAvoidJam();
        // 3 = accept charge, 2 = reject charge, 1 = avoid charge, 0 = none
        if (strategy.isAcceptCharge()) {
            builder.avoidCharge = 3;
        } else if (strategy.isRejectCharge()) {
            builder.avoidCharge = 2;
        } else if (strategy.isAvoidCharge()) {
            builder.avoidCharge = 1;
        } else {
            builder.avoidCharge = 0;
        }
        builder.avoidRestrict = strategy.isAvoidRestrict();
        return builder.build();
    }
    
    /**
     * Convert NaviPoi to DoublePoint for passing points
     */
    public final DoublePoint toPoiPoint(NaviPoi poi) {
        DoublePoint.Builder builder = new DoublePoint.Builder();
        if (poi != null) {
            // Coordinates are narrowed from double to float.
            builder.lat = (float) poi.point.latitude;
            builder.lng = (float) poi.point.longitude;
            builder.name = poi.name;
            builder.UID = poi.uid;
            builder.pointSource = poi.pointSource;
        } else {
            builder.lat = 0.0f;
            builder.lng = 0.0f;
            builder.name = "";
            builder.UID = "";
        }
        return builder.build();
    }
    
    /**
     * Build passing points list
     */
    public final List<DoublePoint> buildPassPoints(List<NaviPoi> naviPoiList) {
        // A null list gives an empty list; order is kept, and null entries become zero points
        // through toPoiPoint.
        List<DoublePoint> artPoiList = new ArrayList<>();
        if (naviPoiList != null) {
            Iterator<NaviPoi> it = naviPoiList.iterator();
            while (it.hasNext()) {
                artPoiList.add(toPoiPoint(it.next()));
            }
        }
        return artPoiList;
    }
    
    /**
     * Parse location source string to LocationSource enum
     */
    public final LocationSource parseLocationSource(String provider) {
        // Matching is a case-insensitive substring search that stops at the first hit, so a
        // provider containing both "gps" and "vdr" maps to GPS; provider must be non-null, or
        // toLowerCase throws NullPointerException.
        String p = provider.toLowerCase();
        if (p.contains("gps")) {
            return LocationSource.GPS;
        }
        if (p.contains("vdr")) {
            return LocationSource.VDR;
        }
        if (p.contains("wifi") || p.contains("cell")) {
            return LocationSource.Network;
        }
        return LocationSource.Unknown;
    }
    
    /**
     * Convert LatLng to DoublePoint
     */
    public final DoublePoint toDoublePoint(LatLng latLng) {
        DoublePoint.Builder builder = new DoublePoint.Builder();
        // A null latLng leaves lat and lng at the builder defaults instead of failing.
        if (latLng != null) {
            builder.lat = (float) latLng.latitude;
            builder.lng = (float) latLng.longitude;
        }
        return builder.build();
    }
    
    /**
     * Parse navi scene code to NaviScene enum
     */
    public final NaviScene parseNaviScene(int serviceType) {
        // Passenger self-navigation takes precedence over the fixed scene codes
        if (NaviSceneCheck.isPassengerSelfNavi(serviceType)) {
            return NaviScene.PsgSelfnavi;
        }
        
        // Codes 9001 through 9006 map one to one, and any other code that the passenger check did
        // not take becomes Unknown.
        if (serviceType == 9001) {
            return NaviScene.Hotnavi;
        }
        if (serviceType == 9002) {
            return NaviScene.Aftermarket;
        }
        if (serviceType == 9003) {
            return NaviScene.HomepageDispatch;
        }
        if (serviceType == 9004) {
            return NaviScene.Intervene;
        }
        if (serviceType == 9005) {
            return NaviScene.Xversion;
        }
        if (serviceType == 9006) {
            return NaviScene.Selfnavi;
        }
        return NaviScene.Unknown;
    }
    
    /**
     * Parse page code to NaviPage enum
     */
    public final NaviPage parseNaviPage(int page) {
        // Only 0, 1 and 2 are known; any other value, negatives included, falls to UnknownPage.
        if (page == 0) {
            return NaviPage.Light;
        }
        if (page == 1) {
            return NaviPage.FullScreen;
        }
        if (page == 2) {
            return NaviPage.RouteView;
        }
        return NaviPage.UnknownPage;
    }
    
    /**
     * Build NaviStatus section from current location
     */
    public final NaviStatus buildNaviStatus(GpsLocation location, int coorStart) {
        NaviStatus.Builder builder = new NaviStatus.Builder();
        builder.coorStart = coorStart;
        if (location != null) {
            builder.accuracy = Float.valueOf(location.accuracy).doubleValue();
            builder.angle = Float.valueOf(location.getDirection()).doubleValue();
            builder.position = toDoublePoint(new LatLng(location.latitude, location.longitude));
            builder.speed = Float.valueOf(location.getSpeed()).doubleValue();
        }
        return builder.build();
    }
    
    /**
     * Build BindInfo section from bind location
     */
    public final BindInfo buildBindInfo(GpsLocation bindLocation, int coorStart) {
        BindInfo.Builder builder = new BindInfo.Builder();
        builder.coorStart = coorStart;
        
        if (bindLocation != null) {
            // The bind location goes through CoordUtils.toCoordPoint before it is stored, unlike
            // the raw coordinates that buildNaviStatus uses.
            CoordPoint bind_real = CoordUtils.toCoordPoint(
                    new LatLng(bindLocation.latitude, bindLocation.longitude)
            );
            builder.bindPos = buildDoublePoint(
                    bind_real.latitude,
                    bind_real.longitude
            );
            // The long times are narrowed with intValue, which keeps only their low 32 bits.
            builder.gpsTime = Long.valueOf(bindLocation.time).intValue();
            builder.phoneTime = Long.valueOf(bindLocation.localTime).intValue();
        }
        return builder.build();
    }
    
    /**
     * Build DoublePoint from coordinates
     */
    public final DoublePoint buildDoublePoint(double latitude, double longitude) {
        DoublePoint.Builder builder = new DoublePoint.Builder();
        // Narrowing to float keeps about seven significant decimal digits.
        builder.lat = Double.valueOf(latitude).floatValue();
        builder.lng = Double.valueOf(longitude).floatValue();
        return builder.build();
    }
    
    /**
     * Build Time section with various timestamps
     */
    public final Time buildTime(int recLastNaviGpsTime, int phoneTime, int dataDownCoreRecLastNaviGpsTime) {
        Time.Builder builder = new Time.Builder();
        // The parameters go to proto fields with other names: recLastNaviGpsTime becomes
        // lastBindGpsTime, and dataDownCoreRecLastNaviGpsTime becomes lastRecGpsTime.
        builder.lastBindGpsTime = recLastNaviGpsTime;
        builder.phoneTime = phoneTime;
        builder.lastRecGpsTime = dataDownCoreRecLastNaviGpsTime;
        return builder.build();
    }
    
    /**
     * Build DispatchInfo section
     */
    public final DispatchInfo buildDispatchInfo(String dispatchId, String dispatchType) {
        DispatchInfo.Builder builder = new DispatchInfo.Builder();
        builder.dispatchId = dispatchId;
        // A null or empty type becomes 0; otherwise the text must parse as an int, e.g. "3" gives
        // 3, and a non-numeric value throws NumberFormatException.
        if (TextUtils.isEmpty(dispatchType)) {
            builder.dispatchType = 0;
        } else {
            builder.dispatchType = Integer.valueOf(dispatchType);
        }
        return builder.build();
    }
    
    /**
     * Build historical trajectory data
     */
    public final HisTraj buildHisTraj(List<GpsLocation> hisLocations) {
        HisTraj.Builder builder = new HisTraj.Builder();
        // Every list is created up front, so a request with no history still carries empty lists
        // rather than null ones.
        builder.hisAccuracy = new ArrayList<>();
        builder.hisDirection = new ArrayList<>();
        builder.hisLocationSource = new ArrayList<>();
        builder.hisSpeed = new ArrayList<>();
        builder.hisTimestamp = new ArrayList<>();
        builder.satellitesNum = new ArrayList<>();
        builder.flpExt = new ArrayList<>();
        DiffGeoPoints.Builder diffPointsBuilder = new DiffGeoPoints.Builder();
        diffPointsBuilder.dlats = new ArrayList<>();
        diffPointsBuilder.dlngs = new ArrayList<>();
        // The base defaults to a (0,0) point and is replaced only when the first element is
        // non-null.
        diffPointsBuilder.base = toDoublePoint(new LatLng(0, 0));
        
        if (hisLocations != null && hisLocations.size() > 0) {
            for (int i = 0; i < hisLocations.size(); i++) {
                GpsLocation l = hisLocations.get(i);
                // Null entries are left out of every per-point list, so those lists have one item
                // per non-null location.
                if (l != null) {
                    builder.hisAccuracy.add(l.accuracy);
                    // Direction and speed are truncated to int, while accuracy is kept as given.
                    builder.hisDirection.add((int) l.getDirection());
                    builder.hisLocationSource.add(parseLocationSource(l.getProvider()));
                    builder.hisSpeed.add((int) l.getSpeed());
                    builder.hisTimestamp.add(l.time);
                    builder.satellitesNum.add(l.satellitesNum);
                    builder.flpExt.add(l.flpPoint);
                    // A delta is added only when the previous entry is non-null, and element 0
                    // never adds one, so dlats and dlngs can be shorter than the other lists.
                    if (i > 0 && hisLocations.get(i - 1) != null) {
                        // The delta is scaled by COORD_SCALE times 100, which is ten million, and
                        // the int cast truncates it toward zero; e.g. a step of 0.00002 degrees
                        // gives roughly 200, and floating-point error can pull it down by one.
                        int dlat = (int) ((l.latitude - hisLocations.get(i - 1).latitude)
                                * COORD_SCALE * 100);
                        int dlng = (int) ((l.longitude - hisLocations.get(i - 1).longitude)
                                * COORD_SCALE * 100);
                        diffPointsBuilder.dlats.add(dlat);
                        diffPointsBuilder.dlngs.add(dlng);
                    } else if (i == 0) {
                        DoublePoint.Builder pBuilder = new DoublePoint.Builder();
                        // The base is kept twice, as float in lat/lng and at full double precision
                        // in dlat/dlng, both in degrees times COORD_SCALE.
                        pBuilder.lat = Double.valueOf(l.latitude * COORD_SCALE).floatValue();
                        pBuilder.lng = Double.valueOf(l.longitude * COORD_SCALE).floatValue();
                        pBuilder.dlat = l.latitude * COORD_SCALE;
                        pBuilder.dlng = l.longitude * COORD_SCALE;
                        diffPointsBuilder.base = pBuilder.build();
                    }
                }
            }
        }
        
        // The trajectory is attached even when empty, carrying the default base and no deltas.
        builder.historyTraj = diffPointsBuilder.build();
        return builder.build();
    }
}
