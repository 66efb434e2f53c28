/*
 * Static helpers that each build one named analytics event through EventTracker, attach its
 * attributes with chained put calls and send it with track. Most take every value from the caller.
 * reportDynamicRouteClick and the charge-popup methods also read city, passenger or trace ids from
 * the shared NavConfig. The ORDER_STAGE constants supply the order_stage values in
 * reportEndSlideClose.
 */
package n8;

import android.text.TextUtils;

import com.didi.navi.outer.navigation.DynamicRouteListener;

import navigation2.NavConfig;

public class OmegaReport {

    /**
     * Records a navigation switch; unlike reportLightNaviSwitch it also carries the way attribute.
     */
    public static void reportNaviSwitch(String passengerId, String pattern, int refer,
            int startType, String tripId, int tripStep, String way) {
        EventTracker.createEvent("pub_map_galroto_navi_sw")
                .put("passenger_id", passengerId)
                .put("pattern", pattern)
                .put("refer", refer)
                .put("start_type", startType)
                .put("tripid", tripId)
                .put("trip_step", tripStep)
                .put("way", way)
                .track();
    }

    /**
     * Same attributes as reportNaviSwitch except way, sent under a separate event name.
     */
    public static void reportLightNaviSwitch(String passengerId, String pattern, int refer,
            int startType, String tripId, int tripStep) {
        EventTracker.createEvent("pub_map_galroto_innavi_lightnavi_sw")
                .put("passenger_id", passengerId)
                .put("pattern", pattern)
                .put("refer", refer)
                .put("start_type", startType)
                .put("tripid", tripId)
                .put("trip_step", tripStep)
                .track();
    }

    /**
     * Collapses the stage to two values: only os equal to OMEGA_ORDER_STAGE_PICKUP (1) is sent as
     * 1, and every other input, including 0, 3 or 4, is sent as 2. The raw os still appears in the
     * log line.
     */
    public static void reportEndSlideClose(String orderId, int os, int stu) {
        int orderStatus = os == OMEGA_ORDER_STAGE_PICKUP ? OMEGA_ORDER_STAGE_PICKUP
                : OMEGA_ORDER_STAGE_WAIT;
        MapRouterLog.info("DidiNaviOmegaReport",
                "naviTouchToCloseOfEndSlide, oid:" + orderId + ", os:" + os + ", stu:" + stu);
        EventTracker.createEvent("map_d_localnavi_end_sd")
                .put("order_id", orderId)
                .put("order_stage", orderStatus)
                .put("status", stu)
                .track();
    }

    /**
     * Order stage codes; reportEndSlideClose reads only PICKUP and WAIT.
     */
    public static final int OMEGA_ORDER_STAGE_DEFAULT = 0;
    public static final int OMEGA_ORDER_STAGE_PICKUP = 1;
    public static final int OMEGA_ORDER_STAGE_WAIT = 2;
    public static final int OMEGA_ORDER_STAGE_SENDOFF = 3;
    public static final int OMEGA_ORDER_STAGE_GALROTO = 4;

    public static void reportDynamicRouteClick(String orderId, int isRouteClick,
            DynamicRouteListener.RouteSimpleInfo oldRoute, DynamicRouteListener.RouteSimpleInfo newRoute) {
        // With either route missing, a log line is written and no event is sent, so the eta
        // subtraction below never sees null.
        if (oldRoute == null || newRoute == null) {
            MapRouterLog.info("clickDynamicRouteView", "route info is null");
            return;
        }
        // route_type is 1 when the new route saves more than 180 in eta units, otherwise 2. For
        // example, old 900 and new 600 give 300, so 1; old 700 and new 600 give 100, so 2, as does
        // any slower new route.
        int type = (oldRoute.eta - newRoute.eta) > 180 ? 1 : 2;
        // pub_driver_id is filled from NavConfig's passenger id, and pub_diia_triggertime is the
        // wall-clock time in milliseconds at reporting.
        EventTracker.createEvent("map_wyc_avoid_jam_carshare_ck")
                .put("pub_city_id", NavConfig.getShared().getCityId())
                .put("pub_driver_id", NavConfig.getShared().getPassengerId())
                .put("order_id", orderId)
                .put("pub_diia_triggertime", System.currentTimeMillis())
                .put("travel_id", NavConfig.getShared().getTraceId())
                .put("is_route_click", isRouteClick)
                .put("old_route_distance",oldRoute.eda)
                .put("new_route_distance",newRoute.eda)
                .put("old_route_eta", oldRoute.eta)
                .put("new_route_eta", newRoute.eta)
                .put("route_type", type)
                .track();
    }

    /**
     * Several names share a value: 1 for REFER_DEST_CONFIRM and LIGHT_REFER_CLICK, and 2 for
     * LIGHT_REFER_AUTO and REFER_MULTI_ROUTES. A refer number alone therefore does not tell which
     * constant a caller used.
     */
    public static final int REFER_DEST_CONFIRM      = 1;
    public static final int REFER_HOME_PAGE         = 0;
    public static final int LIGHT_REFER_CLICK       = 1;
    public static final int LIGHT_REFER_AUTO        = 2;
    public static final int REFER_MULTI_ROUTES      = 2;
    public static final int REFER_LIGHT_NAVI        = 3;
    public static final int REFER_CARMATE_ORDER_FINISH = 4;
    public static final int REFER_DRIVER_MARKET = 5;
    public static final int REFER_MAP_THEME_PAGE = 6;

    public static void reportChargePopupClick(String naviType, String clickType, String tripid,
            String cardType, long stay_time, String pattern, String orderId, boolean isForeground) {
        // Delegates with defaults that leave out event_id and type_status and send trigger_timing
        // as 1. avoidjam_type is sent as -1 when cardType is avoidjam.
        reportChargePopupClickDetailed(naviType, clickType, tripid, cardType, stay_time, pattern, orderId, isForeground, "", -1, 1, -1);
    }

    public static void reportChargePopupClickDetailed(String naviType, String clickType, String tripid,
            String cardType, long stay_time, String pattern, String orderId, boolean isForeground,
            String eventId,
            int typeStatus, int triggerTiming, int avoidJamType) {
        // An empty or null clickType drops the event entirely, before NavConfig is read.
        if(TextUtils.isEmpty(clickType)){
            return;
        }
        EventTracker.Event event = EventTracker.createEvent("pub_map_galroto_innavi_chargepopup_ck")
                .put("passenger_id", NavConfig.getShared().getPassengerId())
                .put("navi_type", naviType)
                .put("click_type", clickType)
                .put("card_type",cardType)
                .put("stay_time",stay_time)
                .put("tripid",tripid)
                .put("pattern",pattern)
                .put("order_id",orderId)
                .put("show_type", isForeground ? "foreground" : "background")
                .put("trigger_timing", triggerTiming);
        // Optional attributes are added to the same event object after the chain, so they are in
        // place before track sends it.
        if (!TextUtils.isEmpty(eventId)) {
            event.put("event_id", eventId);
        }
        // A value of -1 or lower means absent; zero and above are sent.
        if (typeStatus > -1) {
            event.put("type_status", typeStatus);
        }
        // avoidjam_type is added only for the exact card type avoidjam.
        if (TextUtils.equals(cardType, "avoidjam")) {
            MapRouterLog.info("Omage", "clickFastRoadView: avoidJamType = " + avoidJamType);
            event.put("avoidjam_type", avoidJamType);
        }
        event.track();
        // Logged after track, showing the attributes that were sent.
        MapRouterLog.info("Omage",
                "pub_map_galroto_innavi_chargepopup_ck : " + event.getAttributes());
    }

    public static void reportSpeedSwitch(String passengerId, String pattern, String naviType, String tripId){
        // Speed switch click event; every value comes from the caller.
        EventTracker.createEvent("pub_map_galroto_innavi_speedswitch_ck")
                .put("passenger_id", passengerId)
                .put("pattern",pattern)
                .put("navi_type",naviType)
                .put("tripid", tripId)
                .track();
    }

    /**
     * switchState is sent unchanged as the int switch attribute.
     */
    public static void reportSoundSwitch(String passengerId, String pattern, int switchState){
        EventTracker.createEvent("pub_map_galroto_innavi_soundswitch_ck")
                .put("passenger_id", passengerId)
                .put("pattern",pattern)
                .put("switch",switchState)
                .track();
    }

    public static void reportRefresh(String passengerId, String pattern){
        EventTracker.createEvent("pub_map_galroto_innavi_refresh_ck")
                .put("passenger_id", passengerId)
                .put("pattern",pattern)
                .track();
    }

    public static void reportStopNavi(String passengerId){
        EventTracker.createEvent("pub_map_galroto_stopnavi_ck")
                .put("passenger_id", passengerId)
                .track();
    }

    /**
     * informationType is sent as an int alongside the navigation type and trip id.
     */
    public static void reportSpeedInfoSwitch(String passengerId, String naviType, int informationType, String tripId){
        EventTracker.createEvent("pub_map_galroto_innavi_speedinformation_sw")
                .put("passenger_id", passengerId)
                .put("navi_type",naviType)
                .put("information_type",informationType)
                .put("tripid",tripId)
                .track();
    }

    public static void reportElectronicEyeSwitch(String passengerId){
        EventTracker.createEvent("pub_map_galroto_innavi_electroniceye_sw")
                .put("passenger_id", passengerId)
                .track();
    }

    public static void reportFullViewClick(String passengerId, String pattern, String naviType){
        EventTracker.createEvent("pub_map_galroto_innavi_fullview_ck")
                .put("passenger_id", passengerId)
                .put("pattern", pattern)
                .put("navi_type", naviType)
                .track();
    }

    public static void reportChargePopupSwitch(String passengerId, String naviType, String tripId){
        EventTracker.createEvent("pub_map_galroto_innavi_chargepopup_sw")
                .put("passenger_id", passengerId)
                .put("navi_type", naviType)
                .put("tripid", tripId)
                .track();
    }

    /**
     * Completion event with remaining distance and time passed straight through from the caller.
     */
    public static void reportCompleteNavi(String passengerId, String pattern,
            String naviType, String way, String tripId, int tripStep, int remainDist, int remainTime){
        EventTracker.createEvent("pub_map_galroto_innavi_completenavi")
                .put("passenger_id", passengerId)
                .put("pattern", pattern)
                .put("navi_type", naviType)
                .put("tripid", tripId)
                .put("way", way)
                .put("trip_step", tripStep)
                .put("remain_dist", remainDist)
                .put("remain_time", remainTime)
                .track();
    }

    public static void reportInNaviSetupSwitch(String passengerId, String pattern){
        EventTracker.createEvent("pub_map_galroto_innavi_setup_sw")
                .put("passenger_id", passengerId)
                .put("pattern", pattern)
                .track();
    }

    /**
     * The horizontal enable and exit events use the key trip_id, whereas the navi switch, charge
     * popup, speed and completion events use tripid.
     */
    public static void reportHorizEnable(String passengerId, String tripId){
        EventTracker.createEvent("pub_galroto_navi_horiz_en")
                .put("passenger_id", passengerId)
                .put("trip_id", tripId)
                .track();
    }

    public static void reportHorizExit(String passengerId, String tripId){
        EventTracker.createEvent("pub_galroto_navi_horiz_ex")
                .put("passenger_id", passengerId)
                .put("trip_id", tripId)
                .track();
    }
}
