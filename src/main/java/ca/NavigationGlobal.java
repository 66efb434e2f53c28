/*
 * Keeps navigation-wide state in static fields and exposes it through static getters and setters.
 * Most setters log the call through HWLog before storing the value. Trace and session ids are
 * built here as MD5 hex of the device fingerprint, the time and a random number. Log ids are also
 * built here, and appendLogParams adds them to request URLs. GPS fixes are buffered in one shared
 * queue that addGpsPoint fills and getGpsPoints reads. The nested NavigationTracker keeps its own
 * per-trip ids, set by startNavigation, and reports navigation and route events to Omega with
 * them.
 */
package ca;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import annotation.Configured;
import annotation.KeptField;
import annotation.KeptMethod;
import annotation.Keyed;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.LimitedQueue;
import com.didi.hawaii.utils.LogIdEncoder;
import com.didi.hawaii.utils.StringUtil;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.outer.model.LatLng;
import com.didichuxing.omega.sdk.Omega;
import logging.LogManager;
import logging.NavigationLogger;
import report.ExceptionReporter;
import state.NavigationState;

import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

@Configured(methodModifiers = Modifier.PUBLIC, methodReg = "set\\w*")
@Keyed
public class NavigationGlobal {

    /**
     * Omega event names. NavigationTracker passes the same strings as literals, so editing a
     * constant here does not change what is reported.
     */
    @KeptField
    public static final String MAP_NAV_EXIT = "map_nav_exit";
    @KeptField
    public static final String MAP_NAV_ROUTE_FAIL = "map_nav_route_fail";
    @KeptField
    public static final String MAP_NAV_ROUTE_REQUEST = "map_nav_route_request";
    @KeptField
    public static final String MAP_NAV_ROUTE_SUCCESS = "map_nav_route_success";
    @KeptField
    public static final String MAP_NAV_START = "map_nav_start";
    @KeptField
    public static final String MAP_NAV_SUCCESS = "map_nav_success";

    @SuppressLint("StaticFieldLeak")
    public static Context context;

    public static String extraInfo;
    public static Map<String, Object> omegaMap;

    /**
     * Gets no default in the static block, so it stays null until setServerKey runs.
     */
    public static String serverKey;

    /**
     * Outer trace id, written only by generateTraceId here. NavigationTracker keeps a separate
     * traceid that its events use.
     */
    public static String traceId;
    public static String sessionId;
    public static String driverTicket;

    /**
     * Starts at (0,0) and 0 from the static block. getCarPos returns this same LatLng reference.
     */
    public static LatLng carpos;
    public static long lastGpsTime;

    /**
     * Bind position and its GPS and phone timestamps, all zeroed in the static block.
     */
    public static LatLng lastBindPos;
    public static long carBindGpsTime;
    public static long carBindPhoneTime;

    public static String orderId;

    public static boolean dynamicRouteOpen;
    public static boolean gangAoTai;
    public static boolean showLaneHovGray;

    public static boolean guideLineOpen;
    public static int carindex;

    public static int navigationStatus;
    public static long routeId;

    /**
     * Shared GPS buffer built with a limit of 20, the count named in getGpsPoints' log text. Being
     * final, it is cleared, never replaced.
     */
    public static final LimitedQueue<GpsLocation> gpsCache;

    static {
        gpsCache = new LimitedQueue<>(20);
        extraInfo = "";
        carpos = new LatLng(0.0D, 0.0D);
        traceId = "";
        sessionId = "";
        driverTicket = "DRIVER_TICKET_PLACEHOLDER";
        orderId = "";
        guideLineOpen = true;
        navigationStatus = 0;
        carBindGpsTime = 0L;
        carBindPhoneTime = 0L;
        gangAoTai = false;
        lastGpsTime = 0L;
        showLaneHovGray = true;
        dynamicRouteOpen = false;
        omegaMap = new HashMap<>();
        lastBindPos = new LatLng(0.0D, 0.0D);
    }

    public static boolean isGangAoTai() {
        return gangAoTai;
    }

    public static void setGangAoTai(boolean enabled) {
        StringBuffer message = new StringBuffer();
        HWLog.log("hw", message.append("NavigationGlobal: setGangAoTai (").append(enabled).append(")").toString());

        gangAoTai = enabled;
    }

    public static String getOrderId() {
        return orderId;
    }

    public static void setOrderId(String id) {
        StringBuffer message = new StringBuffer();
        HWLog.log("hw", message.append("NavigationGlobal: setOrderId (").append(id).append(")").toString());
        orderId = id;
    }

    public static String getVersion() {
        return "0.1.8";
    }

    public static String getTraceIdLegacy() {
        return "";
    }

    public static String getTraceId() {
        return traceId;
    }

    public static String getSessionId() {
        return sessionId;
    }

    // MD5 of the device fingerprint, the current time and a random number, as upper-case hex
    public static void generateTraceId() {
        HWLog.log("hw", "NavigationGlobal: setTraceId ()");

        String ddfp = MapUtil.getDDFP();
        String time = String.valueOf(HWSystem.currentTime());
        Random random = new Random();
        // Math.abs(Integer.MIN_VALUE) is still negative, so the check below maps that single case
        // to 1.
        int randomValue = Math.abs(random.nextInt());
        if (randomValue < 0) {
            randomValue = 1;
        }

        // Example: fingerprint F, time 1234567890123 and random 42 concatenate to
        // F123456789012342, which is then hashed.
        String source = ddfp + time + randomValue;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(source.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();

            // Each signed byte is shifted into 0..255 and written as two hex digits, so the
            // 16-byte digest gives 32 characters. For example, byte -1 becomes 255, giving "ff",
            // and byte 10 gives "a", padded to "0a".
            for (int i = 0; i < bytes.length; ++i) {
                int value = bytes[i];
                if (bytes[i] < 0) {
                    value = 256 + bytes[i];
                }

                if (value < 16) {
                    builder.append("0");
                }

                builder.append(Integer.toHexString(value));
            }

            // Upper-casing turns those examples into FF and 0A.
            traceId = builder.toString().toUpperCase();
        } catch (Exception e) {
            // On failure traceId keeps its previous value and the exception goes to
            // ExceptionReporter.
            ExceptionReporter.report(e);
        }
    }

    /**
     * Same MD5-hex derivation as generateTraceId, but the result is written to sessionId. On an
     * exception sessionId is left unchanged.
     */
    public static void generateSessionId() {
        HWLog.log("hw", "NavigationGlobal: setSessionId ()");

        String ddfp = MapUtil.getDDFP();
        String time = String.valueOf(HWSystem.currentTime());
        Random random = new Random();
        String source = ddfp + time + Math.abs(random.nextInt());

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(source.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < bytes.length; ++i) {
                int value = bytes[i];
                if (bytes[i] < 0) {
                    value = 256 + bytes[i];
                }

                if (value < 16) {
                    builder.append("0");
                }

                builder.append(Integer.toHexString(value));
            }

            sessionId = builder.toString().toUpperCase();
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    public static String getDriverTicket() {
        return driverTicket;
    }

    public static void setDriverTicket(String ticket) {
        StringBuffer message = new StringBuffer();
        HWLog.log("hw", message.append("NavigationGlobal: setDriverTicket (").append(ticket).append(")").toString());
        // A null ticket is stored as the empty string, so this setter never leaves driverTicket
        // null.
        if (ticket == null) {
            ticket = "";
        }

        driverTicket = ticket;
    }

    public static LatLng getCarPos() {
        return carpos;
    }

    /**
     * Adds to the shared queue. Any limit handling is done by LimitedQueue.
     */
    public static void addGpsPoint(GpsLocation location) {
        gpsCache.add(location);
    }

    // Returns the cached GPS points and logs them
    public static List<GpsLocation> getGpsPoints() {
        // Takes the list from toList and logs each point's toString followed by a comma, which
        // leaves a trailing comma in the log text.
        List<GpsLocation> points = gpsCache.toList();
        StringBuilder builder = new StringBuilder();
        Iterator iterator = points.iterator();

        while (iterator.hasNext()) {
            GpsLocation point = (GpsLocation) iterator.next();
            builder.append(point.toString());
            builder.append(",");
        }

        HWLog.log("navsdk", "20 gps points navsdk cache : " + builder.toString());
        return points;
    }

    public static void clearGpsPoints() {
        gpsCache.clear();
    }

    public static boolean isShowLaneHovGray() {
        return showLaneHovGray;
    }

    public static void setShowLaneHovGray(boolean show) {
        StringBuffer message = new StringBuffer();
        HWLog.log("hw", message.append("NavigationGlobal: setShowLaneHovGray (").append(show).append(")").toString());
        showLaneHovGray = show;
    }

    public static String getEmptyValue() {
        return "";
    }

    public static int getNavigationStatus() {
        return navigationStatus;
    }

    public static void setNavigationStatus(int status) {
        StringBuffer message = new StringBuffer();
        HWLog.log("hw", message.append("NavigationGlobal: setNavigationStatus (").append(status).append(")").toString());
        navigationStatus = status;
    }

    public static String getServerKey() {
        return serverKey;
    }

    /**
     * Also hands the key to LogManager. Unlike the other setters it writes no HWLog line, so the
     * key does not appear in that log.
     */
    @KeptMethod
    public static void setServerKey(String key) {
        serverKey = key;
        LogManager.setServerKey(key);
    }

    public static int getNavVersion() {
        return NavigationState.navVersion;
    }

    /**
     * Writes NavigationState.navVersion rather than a field here, so getNavVersion returns
     * whatever NavigationState currently holds.
     */
    public static void setNavVersion(int version) {
        StringBuffer message = new StringBuffer();
        HWLog.log("hw", message.append("NavigationGlobal: setNavVersion (").append(version).append(")").toString());
        NavigationState.navVersion = version;
    }

    public static Map<String, Object> getOmegaMap() {
        return omegaMap;
    }

    /**
     * Stores the caller's map reference as is, including null. Later changes the caller makes to
     * that map are seen through getOmegaMap.
     */
    public static void setOmegaMap(Map<String, Object> map) {
        StringBuffer message = new StringBuffer();
        HWLog.log("hw", message.append("NavigationGlobal: setOmegaMap (").append(map).append(")").toString());
        omegaMap = map;
    }

    /**
     * Returns null for any url that StringUtil.isEmpty reports as empty. Otherwise it appends
     * caller_id, a fresh span_id, and a log_id made of two generateLogId results joined. That is
     * three generated ids per call, and only log_id is logged.
     */
    public static String appendLogParams(String url) {
        if (StringUtil.isEmpty(url)) {
            return null;
        } else {
            String logId = generateLogId() + generateLogId();
            Uri uri = Uri.parse(url);
            uri = uri.buildUpon().appendQueryParameter("caller_id", "android.sdk").appendQueryParameter("span_id", generateLogId()).appendQueryParameter("log_id", logId).build();
            HWLog.log("log_id", logId);
            return uri.toString();
        }
    }

    // Device fingerprint, last six digits of the time and a six-digit random number
    public static String generateLogId() {
        String ddfp = MapUtil.getDDFP();
        // Capacity covers the fingerprint plus six time digits and six random digits.
        StringBuilder builder = new StringBuilder(ddfp.length() + 12);
        builder.append(ddfp);
        String time = Long.toString(HWSystem.currentTime());
        int length = time.length();
        // Keeps the last six digits of the time, so 1234567890123 gives 890123. The time string
        // must be at least six characters long.
        builder.append(time.substring(length - 6, length));
        // Math.random() is in [0,1), so (r*9+1)*100000 lies in [100000, 1000000) and truncates to
        // a six-digit number. For example, r=0.5 gives 550000.
        builder.append((int) ((Math.random() * 9.0D + 1.0D) * 100000.0D));
        return LogIdEncoder.encode(builder.toString());
    }

    @Deprecated
    public static void setSctx(boolean sctx) {
        // Only logs the flag. Nothing is stored.
        HWLog.log("hw", "NavigationGlobal: setIsSctx (" + sctx + ")");
    }

    public static int getCarIndex() {
        return carindex;
    }

    @Deprecated
    public static boolean isArrivedDestination() {
        // Reads the flag held in NavigationState, not in this class.
        return NavigationState.boArrivedDestination;
    }

    public static void setDynamicRouteOpen(boolean open) {
        StringBuffer message = new StringBuffer();
        HWLog.log("hw", message.append("NavigationGlobal: setDynamicRouteOpen (").append(open).append(")").toString());
        dynamicRouteOpen = open;
    }

    public static boolean isDynamicRouteOpen() {
        return dynamicRouteOpen;
    }

    public static void setGuideLineOpen(boolean open) {
        StringBuffer message = new StringBuffer();
        HWLog.log("hw", message.append("NavigationGlobal: setGuideLineOpen (").append(open).append(")").toString());
        guideLineOpen = open;
    }

    public static boolean isGuideLineOpen() {
        return guideLineOpen;
    }

    /**
     * Logs first, then swaps the HWLog logger, so this log line is handled by the logger that was
     * in place before the call.
     */
    public static void setNavigationLogger(NavigationLogger logger) {
        StringBuffer message = new StringBuffer();
        HWLog.log("hw", message.append("NavigationGlobal: setNavigationLogger (").append(logger).append(")").toString());
        HWLog.setLogger(logger);
    }

    public static void setLogPath(String path) {
        StringBuffer message = new StringBuffer();
        HWLog.log("hw", message.append("NavigationGlobal: setLogPath (").append(path).append(")").toString());
        LogManager.setLogPath(path);
    }

    public static String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Per-trip ids sent with every event from this class, all starting empty. startNavigation
     * overwrites them, and they are otherwise kept between events.
     */
    public static final class NavigationTracker {
        public static String driverId = "";
        public static String traceid = "";
        public static String tripId = "";
        public static String travelId = "";
        public static String orderId = "";
        public static String scene = "";

        /**
         * Stores ids and scene, makes a new traceid, then sends map_nav_start. tripId is left
         * alone, so a value from an earlier five-argument call is still sent by later success and
         * exit events.
         */
        public static void startNavigation(String newDriverId, String newTravelId, String newOrderId, String newScene) {
            driverId = newDriverId;
            travelId = newTravelId;
            orderId = newOrderId;
            scene = newScene;
            // Unqualified, this resolves to NavigationTracker.generateTraceId. It sets traceid
            // here and leaves NavigationGlobal.traceId unchanged.
            generateTraceId();
            Map<String, Object> params = new HashMap();
            params.put("driver_id", newDriverId);
            params.put("travel_id", newTravelId);
            params.put("order_id", newOrderId);
            params.put("scene", newScene);
            params.put("traceid", traceid);
            trackEventWithParams("map_nav_start", params);
        }

        /**
         * Same as the four-argument form, but also stores tripId and adds it to the start event
         * under the key tripid.
         */
        public static void startNavigation(String newDriverId, String newTravelId, String newOrderId, String newScene,
                String newTripId) {
            driverId = newDriverId;
            travelId = newTravelId;
            orderId = newOrderId;
            tripId = newTripId;
            scene = newScene;
            generateTraceId();
            Map<String, Object> params = new HashMap();
            params.put("driver_id", newDriverId);
            params.put("travel_id", newTravelId);
            params.put("order_id", newOrderId);
            params.put("tripid", newTripId);
            params.put("scene", newScene);
            params.put("traceid", traceid);
            trackEventWithParams("map_nav_start", params);
        }

        /**
         * Same MD5-hex derivation as the outer generateTraceId, stored in traceid. If hashing
         * throws, the previous traceid stays.
         */
        public static void generateTraceId() {
            String ddfp = MapUtil.getDDFP();
            String time = String.valueOf(HWSystem.currentTime());
            Random random = new Random();
            String source = ddfp + time + Math.abs(random.nextInt());

            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] bytes = digest.digest(source.getBytes("UTF-8"));
                StringBuilder builder = new StringBuilder();

                for (int i = 0; i < bytes.length; ++i) {
                    int value = bytes[i];
                    if (bytes[i] < 0) {
                        value = 256 + bytes[i];
                    }

                    if (value < 16) {
                        builder.append("0");
                    }

                    builder.append(Integer.toHexString(value));
                }

                traceid = builder.toString().toUpperCase();
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }

        /**
         * Delegates with a null scene. That null is stored and then sent by later events that get
         * no override.
         */
        public static void startNavigation(String newDriverId, String newTravelId, String newOrderId) {
            startNavigation(newDriverId, newTravelId, newOrderId, (String) null);
        }

        public static void trackNavigationSuccessDefault() {
            trackNavigationSuccess((String) null);
        }

        /**
         * A non-null sceneOverride is sent in place of the stored scene without replacing it.
         */
        public static void trackNavigationSuccess(String sceneOverride) {
            Map<String, Object> params = new HashMap();
            params.put("driver_id", driverId);
            params.put("travel_id", travelId);
            params.put("order_id", orderId);
            params.put("tripid", tripId);
            if (sceneOverride != null) {
                params.put("scene", sceneOverride);
            } else {
                params.put("scene", scene);
            }

            params.put("traceid", traceid);
            trackEventWithParams("map_nav_success", params);
        }

        public static void trackNavigationExitDefault() {
            trackNavigationExit((String) null);
        }

        public static void trackNavigationExit(String sceneOverride) {
            Map<String, Object> params = new HashMap();
            params.put("driver_id", driverId);
            params.put("travel_id", travelId);
            params.put("order_id", orderId);
            params.put("tripid", tripId);
            if (sceneOverride != null) {
                params.put("scene", sceneOverride);
            } else {
                params.put("scene", scene);
            }

            params.put("traceid", traceid);
            trackEventWithParams("map_nav_exit", params);
        }

        public static void trackEvent(String eventName) {
            Omega.trackEvent(eventName);
        }

        public static void trackEventWithParams(String eventName, Map<String, Object> params) {
            Omega.trackEvent(eventName, params);
        }

        public static void trackRouteFail(String sceneOverride, String errorCode, int eventType, String sessionSeq) {
            // Events of type 20001 are dropped before any parameters are built.
            if (20001 == eventType) {
                return;
            }

            // Type 1 with error code 31005 is also dropped. errorCode is only dereferenced here
            // when eventType is 1.
            if (1 == eventType && errorCode.equals("31005")) {
                return;
            }

            Map<String, Object> params = new HashMap();
            params.put("driver_id", driverId);
            params.put("travel_id", travelId);
            params.put("order_id", orderId);
            params.put("error_code", errorCode);
            // Sent as an absolute value, so -3 becomes "3". The 20001 filter above compares the
            // raw value.
            params.put("event_type", String.valueOf(Math.abs(eventType)));
            params.put("session_seq", sessionSeq);
            if (sceneOverride != null) {
                params.put("scene", sceneOverride);
            } else {
                params.put("scene", scene);
            }

            params.put("traceid", traceid);
            trackEventWithParams("map_nav_route_fail", params);
            StringBuilder message = new StringBuilder();
            HWLog.log("hw", message.append("trackFirstRouteRequest_Failed:event_type=").append(eventType).append(", error_code=").append(errorCode).append(", session_seq=").append(sessionSeq).toString());
        }

        /**
         * Sends map_nav_route_success with ret_code and without tripid. Type 20001 is dropped as
         * in the other route events.
         */
        public static void trackRouteSuccess(String retCode, String sceneOverride, int eventType, String sessionSeq) {
            if (20001 == eventType) {
                return;
            }

            Map<String, Object> params = new HashMap();
            params.put("ret_code", retCode);
            params.put("driver_id", driverId);
            params.put("travel_id", travelId);
            params.put("order_id", orderId);
            params.put("event_type", String.valueOf(Math.abs(eventType)));
            params.put("session_seq", sessionSeq);
            if (sceneOverride != null) {
                params.put("scene", sceneOverride);
            } else {
                params.put("scene", scene);
            }

            params.put("traceid", traceid);
            trackEventWithParams("map_nav_route_success", params);
            StringBuilder message = new StringBuilder();
            HWLog.log("hw", message.append("trackFirstRouteRequest_Success:event_type=").append(eventType).append(", session_seq=").append(sessionSeq).toString());
        }

        /**
         * Sends map_nav_route_request with the same 20001 filter and parameters as
         * trackRouteSuccess, minus ret_code.
         */
        public static void trackFirstRouteRequest(String sceneOverride, int eventType, String sessionSeq) {
            if (20001 == eventType) {
                return;
            }

            Map<String, Object> params = new HashMap();
            params.put("driver_id", driverId);
            params.put("travel_id", travelId);
            params.put("order_id", orderId);
            params.put("event_type", String.valueOf(Math.abs(eventType)));
            params.put("session_seq", sessionSeq);
            if (sceneOverride != null) {
                params.put("scene", sceneOverride);
            } else {
                params.put("scene", scene);
            }

            params.put("traceid", traceid);
            trackEventWithParams("map_nav_route_request", params);
            StringBuilder message = new StringBuilder();
            HWLog.log("hw", message.append("trackFirstRouteRequest_Request:event_type=").append(eventType).append(", session_seq=").append(sessionSeq).toString());
        }
    }
}
