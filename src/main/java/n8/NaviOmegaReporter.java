/*
 * Reports navigation-screen events, such as route deviation, elevated-road prompts, route
 * switching, street views, lane guidance and payment buttons, as named analytics events. Each
 * event is built with OmegaEvent.createEvent, filled through chained addParam calls and dispatched
 * by send. Every method is static and the class holds no state besides constants; many read the
 * driver id from NavConfig.getShared(), and some read the current order id from
 * navigation.getOrderId() instead of taking it as an argument. A handful of helpers turn raw
 * integers into the labels the events carry (order stage, trip stage, A/B group, switch method,
 * traffic status), and several reporters call them. Methods that need position or speed read the
 * last fix from DIDILocationManager and fall back to zeros when none exists.
 */
package n8;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.peltelin.driver.util.DeviceUtil;

import java.util.Date;
import java.util.List;

import navigation2.NavConfig;
import ca.navigation;
import app.navi.data.SimpleRoute;

/**
 * 统一的 Omega 上报工具类。
 */
public class NaviOmegaReporter {

    /**
     * Values for the navi_type parameter. The elevated and route-change reporters pick HEAT_NAV
     * when NavConfig's navigation type is 3 and ORDER_NAV for any other type. Callers of the
     * best-view, continue-navigation and exit reporters pass one of them in directly, and there
     * HEAT_NAV also blanks the page stage.
     */
    public static final int NAVI_TYPE_HEAT_NAV = 1;
    public static final int NAVI_TYPE_ORDER_NAV = 2;

    /**
     * Values for status_id in the elevated-road show events, chosen from isStartService: true
     * gives FULL_NAV (2), false gives LIGHT_NAV (1).
     */
    public static final int NAVI_STATUS_LIGHT_NAV = 1;
    public static final int NAVI_STATUS_FULL_NAV = 2;

    /**
     * 上报小区内偏航
     *
     * @param orderId       订单id
     * @param isFullNavi    是否全导航
     * @param routeCacheKey 路线id
     */
    public static void reportNaviYaw(String orderId, boolean isFullNavi, String routeCacheKey) {
        // navi_type is sent as the string "2" for full navigation and "1" otherwise: the same
        // digits as the NAVI_STATUS constants, but as text rather than int.
        OmegaEvent.createEvent("map_navi_yaw_residential")
                .addParam("order_id", orderId)
                .addParam("navi_type", isFullNavi ? "2" : "1")
                .addParam("route_id", routeCacheKey)
                .send();
    }

    /**
     * 上报轻导航蒙层展示
     *
     * @param driverId  司机id
     * @param cityId    cityid
     * @param pageStage 订单阶段
     */
    public static void reportGuideMaskShow(String driverId, String cityId, int pageStage) {
        // The log line and the event each call navigation.getOrderId() separately, so they agree
        // only if the order id does not change between the two calls.
        MapRouterLog.info("DidiNaviOmegaReport", "naviGuideMaskShow,"
                + " driver_id:" + driverId
                + ", order_id:" + navigation.getOrderId()
                + ", cityid:" + cityId
                + ", order_stage:" + pageStage);

        OmegaEvent.createEvent("pub_map_navi_lightnaviguide_sw")
                .addParam("driver_id", driverId)
                .addParam("order_id", navigation.getOrderId())
                .addParam("cityid", cityId)
                .addParam("order_stage", pageStage)
                .send();
    }

    /**
     * 上报高速指示牌展示
     *
     * @param orderId         订单id
     * @param pageStage       页面阶段
     * @param reasonGuideType 指示牌类型
     */
    public static void reportHighwayGuideBoardShow(String orderId, int pageStage, int reasonGuideType) {
        // The driver id comes from NavConfig rather than a parameter, so it is whatever driver is
        // configured at call time; board_type carries the caller's integer unchanged.
        OmegaEvent.createEvent("map_navi_highwayguideboard_sw")
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("order_id", orderId)
                .addParam("page_stage", pageStage)
                .addParam("board_type", reasonGuideType)
                .send();
    }

    /**
     * 上报街景展示
     *
     * @param orderId 订单id
     * @param type    类型
     * @param poiId   poi id
     */
    public static void reportStreetViewShow(String orderId, int type, String poiId) {
        // Key names differ from the sibling reporters: the order goes out as trip_id, and the
        // driver id from NavConfig goes out as passenger_id.
        OmegaEvent.createEvent("pub_galroto_navi_streetview_sw")
                .addParam("passenger_id", NavConfig.getShared().getDriverId())
                .addParam("trip_id", orderId)
                .addParam("poiid", poiId)
                .addParam("type", type)
                .send();
    }

    /**
     * 支付按钮点击
     *
     * @param context 上下文
     * @param orderId 订单id
     * @param linkId  link id
     */
    public static void reportPaymentButtonClick(Context context, String orderId, String linkId) {
        // Click time is the current wall-clock time formatted by NaviUtils.formatDateTime.
        // clickspeed is the speed of the last known location, or 0 when getCurrentSpeed finds no
        // fix.
        OmegaEvent.createEvent("map_navigation_paymentbtn_click")
                .addParam("driverid", NavConfig.getShared().getDriverId())
                .addParam("orderid", orderId)
                .addParam("clicktime", NaviUtils.formatDateTime(new Date(System.currentTimeMillis())))
                .addParam("linkid", linkId)
                .addParam("clickspeed", getCurrentSpeed(context))
                .send();
    }

    /**
     * 上报地图设置点击
     */
    public static void reportMapSetClick() {
        // Sends only the driver id; no order or page context is attached.
        OmegaEvent.createEvent("com_mapSet_yjsb_ck")
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .send();
    }

    /**
     * 高架相关上报
     */
    public static void reportElevatedClick(String orderId, String link_id, Context context, String statusId, boolean carpool, int pageStage, int speed) {
        // Coordinates start at 0, so when the location manager has no last fix the event still
        // goes out, with longitude and latitude both 0, instead of failing.
        double currentLongitude = 0;
        double currentLatitude = 0;
        DIDILocation currentLocation = DIDILocationManager.getInstance(context).getLastLocation();
        if (currentLocation != null) {
            currentLongitude = currentLocation.getLongitude();
            currentLatitude = currentLocation.getLatitude();
        }
        // When NavConfig's navigation type is 3, page_stage becomes a single-space string and
        // navi_type becomes HEAT_NAV (1); for any other type the caller's pageStage int is sent
        // and navi_type is ORDER_NAV (2). Example: type 3 with pageStage 4 sends " " and 1, while
        // type 1 with pageStage 4 sends 4 and 2. carpool is sent as 1 or 0.
        OmegaEvent.createEvent("map_hmi_elevated_ck")
                .addParam("order_id", orderId)
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("link_id", link_id)
                .addParam("longitude_id", currentLongitude)
                .addParam("latitude_id", currentLatitude)
                .addParam("status_id", statusId)
                .addParam("carpool", carpool ? 1 : 0)
                .addParam("page_stage", (NavConfig.getShared().getNavigationType() == 3 ? " " : pageStage))
                .addParam("speed", speed)
                .addParam("navi_type", (NavConfig.getShared().getNavigationType() == 3 ? NAVI_TYPE_HEAT_NAV : NAVI_TYPE_ORDER_NAV))
                .send();
    }

    /**
     * 到达终点自动关闭上报
     */
    public static void reportArrivedAutoClose(NavArrivedEventBackInfo navArrivedEventBackInfo, String orderId, @NonNull TripTypeEnum tripTypeEnum) {
        // A null info object sends nothing. Otherwise the destination, matched and original points
        // are each turned into text with toString, so all three must be non-null. tripTypeEnum is
        // dereferenced too, matching its NonNull marking. Businesstype is always "1".
        if (navArrivedEventBackInfo != null) {
            OmegaEvent.createEvent("map_navi_HMI_autoclose").addParam("userid",
                    NavConfig.getShared().getDriverId())
                    .addParam("orderid", orderId)
                    .addParam("Arrivaltype", navArrivedEventBackInfo.getCallBackType())
                    .addParam("routed", navArrivedEventBackInfo.getRouteId())
                    .addParam("Triptype", tripTypeEnum.getType())
                    .addParam("EndPoint", navArrivedEventBackInfo.getDestPoint().toString())
                    .addParam("ClosePoint", navArrivedEventBackInfo.getMatchedPoint().toString())
                    .addParam("ClosePoint_GPS", navArrivedEventBackInfo.getOriginalPoint().toString())
                    .addParam("Businesstype", "1")//业务种类
                    .send();
        }
    }

    /**
     * Joins the routes into one string: the fields routeId, time, distance, trafficLightCount,
     * tollInfo and routeTag are separated by commas, and each route is closed by a semicolon, so
     * the result ends in ";" whenever the list has an entry. Example: one route with id r1, time
     * 600, distance 5000, 3 lights, toll "0" and tag "fast" gives "r1,600,5000,3,0,fast;". A null
     * or empty list gives "", while a null element inside the list would throw.
     */
    public static String buildRouteInfo(List<SimpleRoute> routes) {
        StringBuilder routeInfo = new StringBuilder();
        if (routes != null) {
            for (SimpleRoute route : routes) {
                routeInfo.append(route.routeId).append(",").append(route.time).append(",").append(route.distance).append(",")
                        .append(route.trafficLightCount).append(",").append(route.tollInfo).append(",")
                        .append(route.routeTag).append(";");
            }
        }
        return routeInfo.toString();
    }

    /**
     * 获取abTestId
     */
    public static String getAbTestId(int abTestId) {
        // Maps the experiment group index to a letter: 0 gives "A", 1 gives "B", and every other
        // value, for example 2 or -1, gives an empty string.
        switch (abTestId) {
            case 0:
                return "A";
            case 1:
                return "B";
            default:
                return "";
        }
    }

    /**
     * 语音Toast上报
     *
     * @param orderId   orderId
     * @param toastName toastName
     */
    public static void reportVoiceToast(String orderId, String toastName) {
        // Sends the toast name verbatim as toast_type, together with the order and the configured
        // driver id.
        OmegaEvent.createEvent("map_navi_guide_voicetoast")
                .addParam("order_id", orderId)
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("toast_type", toastName).send();
    }

    /**
     * naviType decides page_stage: HEAT_NAV (1) sends a single space, and any other value sends
     * pageStage as given, without the +1 applied by the continue-navigation and exit reporters.
     * The order id is read from navigation, not passed in.
     */
    public static void reportBestViewClick(int pageStage, int speed, int naviType, int naviStatus) {
        OmegaEvent.createEvent("map_DriverRequestBestview_ck")
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("order_id", navigation.getOrderId())
                .addParam("page_stage", (naviType == NAVI_TYPE_HEAT_NAV ? " " : pageStage))
                .addParam("speed", speed)
                .addParam("navi_type", naviType)
                .addParam("navi_status", naviStatus).send();
    }

    public static void reportLocalNaviEnd(String orderId) {
        // map_type is the fixed string "didi"; no driver id is attached.
        OmegaEvent.createEvent("map_d_localnavi_end_sw")
                .addParam("order_id", orderId)
                .addParam("map_type", "didi").send();
    }

    public static void reportChangeRouteClick(String type, String orderId, boolean carPool, int pageStage, int speed) {
        // type is passed through as text. page_stage and navi_type follow the same
        // navigation-type-3 rule as the elevated click report: type 3 yields " " and 1, and other
        // types yield pageStage and 2.
        OmegaEvent.createEvent("map_change_zhufu_route_ck")
                .addParam("type", type)
                .addParam("order_id", orderId)
                .addParam("carpool", carPool ? 1 : 0)
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("page_stage", (NavConfig.getShared().getNavigationType() == 3 ? " " : pageStage))
                .addParam("speed", speed)
                .addParam("navi_type", (NavConfig.getShared().getNavigationType() == 3 ? NAVI_TYPE_HEAT_NAV : NAVI_TYPE_ORDER_NAV))
                .send();
    }

    public static void reportAvoidJamClick(int reason) {
        // Carries only the reason code, with no order or driver id.
        OmegaEvent.createEvent("map_navi_avoidjam_btn_bt")
                .addParam("reason", reason)
                .send();
    }

    public static void reportFullNavAll(String orderId, String routeCacheKey) {
        // Pairs the order with the route cache key, sent under route_id.
        OmegaEvent.createEvent("nav_full_all")
                .addParam("order_id", orderId)
                .addParam("route_id", routeCacheKey)
                .send();
    }

    public static void reportProcDeviPopupClick(int type, String orderId, String routeId, long linkId, int confirmType) {
        // time is the raw epoch milliseconds as a long, link carries the long link id, and
        // confirmType is recorded unchanged.
        OmegaEvent.createEvent("map_mp_rp_proc_devi_popup_ck")
                .addParam("type", type)
                .addParam("order_id", orderId)
                .addParam("route_id", routeId)
                .addParam("link", linkId)
                .addParam("time", System.currentTimeMillis())
                .addParam("confirm_type", confirmType)
                .send();
    }

    /**
     * Uses the same 0,0 location fallback as the other elevated reports. The event name takes an
     * "_a" suffix, and no carpool, page stage, speed or navi type is attached; showView true
     * selects the name ending in _sw_a, false the one ending in _dp_a.
     */
    public static void reportElevatedShowAb(Context context, boolean showView, String orderId, String linkId, boolean isStartService) {
        double currentLongitude = 0;
        double currentLatitude = 0;
        DIDILocation currentLocation = DIDILocationManager.getInstance(context).getLastLocation();
        if (currentLocation != null) {
            currentLongitude = currentLocation.getLongitude();
            currentLatitude = currentLocation.getLatitude();
        }
        OmegaEvent.createEvent(showView ? "map_hmi_elevated_sw_a" : "map_hmi_elevated_dp_a")
                .addParam("order_id", orderId)
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("link_id", linkId)
                .addParam("longitude_id", currentLongitude)
                .addParam("latitude_id", currentLatitude)
                .addParam("status_id", isStartService ? NAVI_STATUS_FULL_NAV : NAVI_STATUS_LIGHT_NAV)
                .send();
    }

    /**
     * 前端过滤阶段的数据上报
     *
     * @param missionId  missionId
     * @param filterType 过滤类型
     */
    public static void reportFrontEndFilter(String routeId, String missionId, boolean isFilter, String filterType) {
        // filter is "1" or "0", and filter_type is filled only for filtered items; unfiltered ones
        // pass null for it. time is the epoch milliseconds converted to a string, unlike the long
        // value some other reporters send.
        OmegaEvent.createEvent("map_verification_filter_front_end")
                .addParam("route_id", routeId)
                .addParam("mission_id", missionId)
                .addParam("filter", isFilter ? "1" : "0")
                .addParam("filter_type", isFilter ? filterType : null)
                .addParam("time", String.valueOf(System.currentTimeMillis()))
                .send();
    }

    public static void reportLocalNaviDeviation(String orderId, String routeId) {
        // Sends the order and route ids only; the light-navigation counterpart differs just in
        // event name.
        OmegaEvent.createEvent("map_d_localnavi_devi_sw")
                .addParam("order_id", orderId)
                .addParam("route_id", routeId)
                .send();
    }

    /**
     * Two events go out back to back for the same order id, first the one whose name contains
     * devireceivefailed and then the one containing devirefailed; both carry only order_id.
     */
    public static void reportLightNaviDeviceFailed(String orderId) {
        OmegaEvent.createEvent("map_d_locallightnavi_devireceivefailed_sw")
                .addParam("order_id", orderId)
                .send();
        OmegaEvent.createEvent("map_d_locallightnavi_devirefailed_sw")
                .addParam("order_id", orderId)
                .send();
    }

    /**
     * "继续导航" 的展示
     *
     * @param pageStage 页面阶段
     * @param speed     速度
     * @param navType   导航类型
     * @param type      导航状态
     * @param showType  导航页面
     */
    public static void reportContinueNaviShow(int pageStage, int speed, int navType, int type, int showType) {
        // page_stage is blanked to " " for HEAT_NAV and otherwise sent as pageStage + 1, so a
        // pageStage of 0 is reported as 1 and 2 as 3. type goes out as navi_status and showType as
        // navi_page; reportContinueNaviClick builds the same parameter set.
        OmegaEvent.createEvent("map_continuenavi_sw")
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("order_id", navigation.getOrderId())
                .addParam("page_stage", (navType == NAVI_TYPE_HEAT_NAV ? " " : (pageStage + 1)))
                .addParam("speed", speed)
                .addParam("navi_type", navType)
                .addParam("navi_status", type)
                .addParam("navi_page", showType)
                .send();
    }

    /**
     * 换路通知展示上报
     *
     * @param orderId 订单id
     */
    public static void reportSwitchRouteInform(String orderId) {
        // Sends driver and order ids only; the order id comes from the caller here rather than
        // from navigation.
        OmegaEvent.createEvent("map_switchroute_inform_sw")
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("order_id", orderId)
                .send();
    }

    public static void reportLightNaviDeviation(String orderId, String routeId) {
        // Same shape as reportLocalNaviDeviation, sent under the light-navigation event name.
        OmegaEvent.createEvent("map_d_locallightnavi_devi_sw")
                .addParam("order_id", orderId)
                .addParam("route_id", routeId)
                .send();
    }

    /**
     * 上报导航线展示
     *
     * @param orderId       orderId
     * @param lineColorType lineColorType
     */
    public static void reportGalroToLine(String orderId, int lineColorType) {
        // lineColorType goes out under the key highlightline as the caller's int.
        OmegaEvent.createEvent("pub_map_galroto_navi_line_sw")
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("order_id", orderId)
                .addParam("highlightline", lineColorType)
                .send();
    }

    public static void reportNaviPageClick(String module) {
        // time is epoch milliseconds as a string, the driver id is sent under userid, and module
        // is forwarded as module_id.
        OmegaEvent.createEvent("map_navigation_page_click")
                .addParam("userid", NavConfig.getShared().getDriverId())
                .addParam("time", String.valueOf(System.currentTimeMillis()))
                .addParam("module_id", module)
                .send();
    }

    public static void reportElevatedShow(Context context, boolean showView, String orderId, String linkId, boolean isStartService, boolean carpool, int pageStage, int speed) {
        // The location fallback again gives 0,0 without a fix. status_id is FULL_NAV when
        // isStartService is true and LIGHT_NAV otherwise, while page_stage and navi_type follow
        // the navigation-type-3 rule. showView selects the name ending in _sw or the one ending in
        // _dp.
        double currentLongitude = 0;
        double currentLatitude = 0;
        DIDILocation currentLocation = DIDILocationManager.getInstance(context).getLastLocation();
        if (currentLocation != null) {
            currentLongitude = currentLocation.getLongitude();
            currentLatitude = currentLocation.getLatitude();
        }
        OmegaEvent.createEvent(showView ? "map_hmi_elevated_sw" : "map_hmi_elevated_dp")
                .addParam("order_id", orderId)
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("link_id", linkId)
                .addParam("longitude_id", currentLongitude)
                .addParam("latitude_id", currentLatitude)
                .addParam("status_id", isStartService ? NAVI_STATUS_FULL_NAV : NAVI_STATUS_LIGHT_NAV)
                .addParam("carpool", carpool ? 1 : 0)
                .addParam("page_stage", (NavConfig.getShared().getNavigationType() == 3 ? " " : pageStage))
                .addParam("speed", speed)
                .addParam("navi_type", (NavConfig.getShared().getNavigationType() == 3 ? NAVI_TYPE_HEAT_NAV : NAVI_TYPE_ORDER_NAV))
                .send();
    }

    public static void reportMultiRouteBubble(String orderId) {
        // timestamp is epoch milliseconds as a long.
        OmegaEvent.createEvent("map_mp_rp_multiroute_bubble_sw")
                .addParam("order_id", orderId)
                .addParam("timestamp", System.currentTimeMillis())
                .send();
    }

    public static void reportProcDeviPopupShow(int type, String orderId, String routeId, long linkId) {
        // Same parameters as reportProcDeviPopupClick, except that no confirm_type is sent.
        OmegaEvent.createEvent("map_mp_rp_proc_devi_popup_sw")
                .addParam("type", type)
                .addParam("order_id", orderId)
                .addParam("route_id", routeId)
                .addParam("link", linkId)
                .addParam("time", System.currentTimeMillis())
                .send();
    }

    /**
     * 街景图访问失败的 omega 埋点
     *
     * @param orderId 订单id
     * @param url     地址
     * @param type    状态
     */
    public static void reportStreetViewFail(String orderId, String url, int type) {
        // state carries the caller's failure code, whereas the success report always sends state
        // 0.
        OmegaEvent.createEvent("wyc_map_driv_street_midview_fai_sw")
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("order_id", orderId)
                .addParam("pic_url", url)
                .addParam("state", type)
                .send();
    }

    public static void reportLocalNaviEndClick(String orderId) {
        // Sends only the order id; the end-display report additionally sends map_type.
        OmegaEvent.createEvent("map_d_localnavi_end_ck")
                .addParam("order_id", orderId)
                .send();
    }

    public static void reportMultiRoutePopup(String orderId, List<SimpleRoute> routes) {
        // route_num is the list size, or 0 for a null list, and route_info comes from
        // buildRouteInfo, so a null list reports 0 and an empty string. Example: two routes give
        // route_num 2 and two semicolon-closed segments.
        OmegaEvent.createEvent("map_mp_rp_multiroute_pop_sw")
                .addParam("order_id", orderId)
                .addParam("route_num", routes != null ? routes.size() : 0)
                .addParam("timestamp", System.currentTimeMillis())
                .addParam("route_info", buildRouteInfo(routes))
                .send();
    }

    public static void reportChangeRouteShow(int pageStage, int speed) {
        // Here a pageStage of 0, not the navigation type, blanks page_stage to " "; navi_type
        // still follows the navigation-type-3 rule. Example: pageStage 0 under type 3 sends " "
        // and 1, while pageStage 2 under type 1 sends 2 and 2.
        OmegaEvent.createEvent("map_change_zhufu_route_sw")
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("order_id", navigation.getOrderId())
                .addParam("page_stage", (pageStage == 0 ? " " : pageStage))
                .addParam("speed", speed)
                .addParam("navi_type", NavConfig.getShared().getNavigationType() == 3 ? NAVI_TYPE_HEAT_NAV : NAVI_TYPE_ORDER_NAV)
                .send();
    }

    public static void reportNaviEventDetailed(String event, String orderId, boolean status, int abTestId,
                                               int orderStatus, int type, int pageStage, int speed, int naviPage) {
        // The caller chooses the event name. orderStatus goes through getOrderStatus (2 gives
        // "pickup", 4 gives "trip"), abTestId goes through getAbTestId, and status becomes "Yes"
        // or "No". type serves both as navi_type and as the HEAT_NAV test that blanks page_stage.
        OmegaEvent.createEvent(event)
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("order_id", orderId)
                .addParam("order_status", getOrderStatus(orderStatus))
                .addParam("jam_forbidden_status", (status ? "Yes" : "No"))
                .addParam("ab_test_id", getAbTestId(abTestId))
                .addParam("navi_type", type)
                .addParam("page_stage", (type == NAVI_TYPE_HEAT_NAV ? " " : pageStage))
                .addParam("speed", speed)
                .addParam("navi_page", naviPage)
                .send();
    }

    /**
     * 换出入口的展示
     *
     * @param pageStage 页面状态
     * @param speed     速度
     * @param naviType  导航类型
     * @param naviPage  导航页面
     */
    public static void reportChangeExitShow(int pageStage, int speed, int naviType, int naviStatus, int naviPage) {
        // Follows the same +1 rule as the continue-navigation reports: naviType HEAT_NAV sends "
        // ", otherwise pageStage 1 becomes 2. reportChangeExitClick builds the identical parameter
        // set under the click event name.
        OmegaEvent.createEvent("map_change_exit_sw")
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("order_id", navigation.getOrderId())
                .addParam("page_stage", (naviType == NAVI_TYPE_HEAT_NAV ? " " : (pageStage + 1)))
                .addParam("speed", speed)
                .addParam("navi_type", naviType)
                .addParam("navi_status", naviStatus)
                .addParam("navi_page", naviPage)
                .send();
    }

    public static boolean isNetworkConnected(Context context) {
        // The service is looked up through the application context, so the passed context only
        // needs to reach it.
        final ConnectivityManager connectivityManager = (ConnectivityManager)
                DeviceUtil.getSystemService(context.getApplicationContext(), Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Connected means an active network exists and reports isConnected; a null active network
        // returns false.
        if (networkInfo != null && networkInfo.isConnected()) {
            networkInfo.isRoaming();
            return true;
        }
        return false;
    }

    /**
     * 用户手动切换路线上报
     *
     * @param orderId    订单id
     * @param type       类型
     * @param abTestId   ab实验id
     * @param orderStage pickup/trip
     */
    public static void reportManualSwitchRoute(String orderId, int type, int abTestId, int orderStage) {
        // Unlike getAbTestId, the group label here is "A" only for 0 and "B" for any other value,
        // including 2 or -1. orderStage goes through getOrderStatus and type through
        // getSwitchMethod, so type 3 reports "unknown". The keys driver_ID and order_ID use
        // upper-case suffixes.
        OmegaEvent.createEvent("map_switchroute_manual_ck")
                .addParam("driver_ID", NavConfig.getShared().getDriverId())
                .addParam("order_status", getOrderStatus(orderStage))
                .addParam("order_ID", orderId)
                .addParam("ab_test_id", abTestId == 0 ? "A" : "B")
                .addParam("swtich_method", getSwitchMethod(type))
                .send();
    }

    /**
     * 上报当前定位提供者
     *
     * @param providerType 提供者
     * @param isEffect     是否生效
     */
    public static void reportLocationProvider(String providerType, String isEffect) {
        // Both values are strings supplied by the caller, including is_effect.
        OmegaEvent.createEvent("current_location_provider")
                .addParam("provider", providerType)
                .addParam("is_effect", isEffect)
                .send();
    }

    /**
     * 上报 继续导航 按钮的点击
     *
     * @param pageStage 页面阶段
     * @param speed     速度
     * @param navType   导航类型
     * @param type      导航状态
     * @param showType  导航页面
     */
    public static void reportContinueNaviClick(int pageStage, int speed, int navType, int type, int showType) {
        // The parameter set is the same as reportContinueNaviShow; only the event name differs.
        OmegaEvent.createEvent("map_continuenavi_ck")
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("order_id", navigation.getOrderId())
                .addParam("page_stage", (navType == NAVI_TYPE_HEAT_NAV ? " " : (pageStage + 1)))
                .addParam("speed", speed)
                .addParam("navi_type", navType)
                .addParam("navi_status", type)
                .addParam("navi_page", showType)
                .send();
    }

    public static void reportBestViewShow(int pageStage, int speed, int naviType, int naviStatus) {
        // Mirrors reportBestViewClick under the lower-case show event name; page_stage is not
        // shifted by one.
        OmegaEvent.createEvent("map_driverrequestbestview_sw")
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("order_id", navigation.getOrderId())
                .addParam("page_stage", (naviType == NAVI_TYPE_HEAT_NAV ? " " : pageStage))
                .addParam("speed", speed)
                .addParam("navi_type", naviType)
                .addParam("navi_status", naviStatus).send();
    }

    public static void reportMapTuneUp(String orderId) {
        // A null or empty order id omits the order_id parameter entirely instead of sending an
        // empty value; TextUtils.isEmpty covers both cases.
        if (!TextUtils.isEmpty(orderId)) {
            OmegaEvent.createEvent("map_d_didimap_tuneup_sw").addParam("order_id", orderId).send();
        } else {
            OmegaEvent.createEvent("map_d_didimap_tuneup_sw").send();
        }
    }

    public static String getOrderStatus(int orderType) {
        // Only 2 and 4 have labels here; 1, 3 and every other code give "unknown". getTripStatus
        // uses a different numbering, where 4 means "send".
        switch (orderType) {
            case 2:
                return "pickup";
            case 4:
                return "trip";
            default:
                return "unknown";
        }
    }

    /**
     * 请求失败上报，并按网络状态区分上报
     *
     * @param value   上报值
     * @param context 上下文
     */
    public static void reportDeviceFailed(String value, Context context) {
        // Every call sends three events. The first two are failure events carrying the value as
        // order_id, with the first also sending an empty route_id; the third is one of two events
        // chosen by isNetworkConnected, with the same value as driverid.
        OmegaEvent.createEvent("map_d_localnavi_devirefailed_sw")
                .addParam("order_id", value)
                .addParam("route_id", "")
                .send();
        OmegaEvent.createEvent("map_d_localnavi_devireceivefailed_sw")
                .addParam("order_id", value)
                .send();
        // No connection selects one event name and an active connection the other, so the two
        // outcomes arrive under separate names.
        if (!isNetworkConnected(context)) {
            OmegaEvent.createEvent("com_map_wldzphsb_sw")
                    .addParam("driverid", value)
                    .send();
        } else {
            OmegaEvent.createEvent("com_map_phsbcs_sw")
                    .addParam("driverid", value)
                    .send();
        }
    }

    /**
     * 获取换路类型id
     *
     * @param type 1：点击路线 2：点击气泡 4、5：点击按钮
     * @return 路线对应类型
     */
    public static String getSwitchMethod(int type) {
        // 4 and 5 share "click_button"; 3 and any value outside 1, 2, 4 and 5 give "unknown".
        switch (type) {
            case 1:
                return "click_road";
            case 2:
                return "click_bubble";
            case 4:
            case 5:
                return "click_button";
            default:
                return "unknown";
        }
    }

    /**
     * 路况转化入参
     */
    public static int mapStatusType(int itemType) {
        // Starts from the input, so unlisted codes below 100 come back unchanged.
        int type = itemType;
        // Groups codes by hundreds: 100–103 map to 2, 200–202 to 3, 400–403 to 5, and 500–502 to
        // 4. Codes not listed, such as 203, 404 or 503, go to the default branch and become 1.
        switch (itemType) {
            case 100:
            case 101:
            case 102:
            case 103:
                type = 2;
                break;
            case 200:
            case 201:
            case 202:
                type = 3;
                break;
            case 400:
            case 401:
            case 402:
            case 403:
                type = 5;
                break;
            case 500:
            case 501:
            case 502:
                type = 4;
                break;
            default:
                // Order matters here: any code from 300 to 399 becomes 8 first, then exactly 1000
                // becomes 10, then anything else at or above 100 becomes 1. Example: 350 gives 8,
                // 1000 gives 10, 1500 gives 1 and 99 stays 99, while -300 stays -300 because
                // integer division gives -3.
                if ((itemType / 100) == 3) {
                    type = 8;
                } else if (itemType == 1000) {
                    type = 10;
                } else if (itemType >= 100) {
                    type = 1;
                }
                break;
        }
        return type;
    }

    /**
     * 上报全程导航失败后再次点击的展示
     *
     * @param orderId 订单ID
     */
    public static void reportFullNavFailAgainShow(String orderId) {
        // Sends the caller's order id plus the configured driver id; the click counterpart sends
        // the same pair.
        OmegaEvent.createEvent("map_hmi_fullnavfail_click_agin_sw")
                .addParam("order_id", orderId)
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .send();
    }

    /**
     * 街景请求成功上报
     *
     * @param orderId 订单id
     * @param eda     eda
     * @param url     地址
     */
    public static void reportStreetViewSuccess(String orderId, int eda, String url) {
        // The order id comes from navigation.getOrderId(), eda goes out as an int, and state is
        // always 0 here, while reportStreetViewFail sends the caller's code.
        OmegaEvent.createEvent("wyc_map_driv_street_midview_suc_sw")
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("order_id", navigation.getOrderId())
                .addParam("eda", eda)
                .addParam("pic_url", url)
                .addParam("state", 0)
                .send();
    }

    public static String getTripStatus(int tripStatus) {
        // 1 and 2 both map to "pickup", 3 to "wait" and 4 to "send"; anything else gives
        // "unknown". These labels fill the trip_status parameter of the no-park picture reports.
        switch (tripStatus) {
            case 1:
            case 2:
                return "pickup";
            case 3:
                return "wait";
            case 4:
                return "send";
            default:
                return "unknown";
        }
    }

    /**
     * 地图设置展示
     *
     * @param pageStage 页面阶段
     * @param speed     当前速度
     */
    public static void reportMapSettingsSwitch(int pageStage, int speed) {
        // pageStage 0 is sent as a single space and any other value as the int; no navi_type is
        // attached.
        OmegaEvent.createEvent("map_com_mapset_kssz_sw")
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("order_id", navigation.getOrderId())
                .addParam("page_stage", (pageStage == 0 ? " " : pageStage))
                .addParam("speed", speed)
                .send();
    }

    public static void reportFullNavFailAgainClick(String orderId) {
        // Same pair as the fail-again show report, under the click event name.
        OmegaEvent.createEvent("map_hmi_fullnavfail_click_agin_ck")
                .addParam("order_id", orderId)
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .send();
    }

    public static void reportQuanoTorPicCancel(String orderId, String linkId,
                                             int tripStatus, String picText, String cancelType) {
        // tripStatus goes through getTripStatus, so 1 or 2 report "pickup"; picText and cancelType
        // are sent as given.
        OmegaEvent.createEvent("map_navi_hmi_noparkpic_cancel")
                .addParam("order_id", orderId)
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("pic_text", picText)
                .addParam("link_id", linkId)
                .addParam("cancel_type", cancelType)
                .addParam("trip_status", getTripStatus(tripStatus))
                .send();
    }

    /**
     * 换出入口点击上报
     *
     * @param pageStage 页面状态
     * @param speed     速度
     * @param naviType  导航类型
     * @param naviPage  导航页面
     */
    public static void reportChangeExitClick(int pageStage, int speed, int naviType, int naviStatus, int naviPage) {
        // Uses the same parameters and +1 page-stage rule as reportChangeExitShow.
        OmegaEvent.createEvent("map_change_exit_ck")
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("order_id", navigation.getOrderId())
                .addParam("page_stage", (naviType == NAVI_TYPE_HEAT_NAV ? " " : (pageStage + 1)))
                .addParam("speed", speed)
                .addParam("navi_type", naviType)
                .addParam("navi_status", naviStatus)
                .addParam("navi_page", naviPage)
                .send();
    }

    public static float getCurrentSpeed(Context context) {
        // Starts at 0, so a missing last location yields speed 0 rather than an error; otherwise
        // the fix's own speed value is returned unchanged.
        float speed = 0;
        DIDILocation location = DIDILocationManager.getInstance(context).getLastLocation();
        if (location != null) {
            speed = location.getSpeed();
        }
        return speed;
    }

    /**
     * 用户点击上报按钮
     *
     * @param pageStage 页面阶段
     * @param speed     速度
     * @param naviType  导航类型
     */
    public static void reportUploadBegin(int pageStage, int speed, int naviType) {
        // Here -1 is the value that blanks page_stage to " "; 0 and every other value are sent as
        // ints, and naviType is passed through without a blanking test.
        OmegaEvent.createEvent("map_report_uploadbegin_ck")
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("order_id", navigation.getOrderId())
                .addParam("page_stage", (pageStage == -1 ? " " : pageStage))
                .addParam("speed", speed)
                .addParam("navi_type", naviType)
                .send();
    }

    /**
     * 支付按钮展示
     *
     * @param orderId 订单id
     * @param linkId  link id
     * @param context 上下文
     */
    public static void reportPaymentButtonShow(String orderId, String linkId, Context context) {
        // Sends the same data as reportPaymentButtonClick under show-named keys: the current time
        // formatted by NaviUtils and the last fix's speed, or 0 without a fix.
        OmegaEvent.createEvent("map_navigation_paymentbtn_show")
                .addParam("driverid", NavConfig.getShared().getDriverId())
                .addParam("orderid", orderId)
                .addParam("showtime", NaviUtils.formatDateTime(new Date(System.currentTimeMillis())))
                .addParam("linkid", linkId)
                .addParam("showspeed", getCurrentSpeed(context))
                .send();
    }

    /**
     * 按事件名上报拥堵禁行状态
     *
     * @param event      事件名
     * @param orderId    订单id
     * @param status     是否拥堵禁行
     * @param type       ab实验类型
     * @param orderStage pickup/trip
     */
    public static void reportNaviEventWithStatus(String event, String orderId, boolean status, int type, int orderStage) {
        // A reduced form of reportNaviEventDetailed, with the same order status, Yes/No and A/B
        // mapping but no navi type, page stage, speed or page.
        OmegaEvent.createEvent(event)
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("order_id", orderId)
                .addParam("order_status", getOrderStatus(orderStage))
                .addParam("jam_forbidden_status", (status ? "Yes" : "No"))
                .addParam("ab_test_id", getAbTestId(type))
                .send();
    }

    /**
     * 导航经过点上报
     *
     * @param orderId 订单id
     * @param code    路线id
     */
    public static void reportPassPoint(String orderId, String code) {
        // type is fixed at 0. time is the current time formatted by NaviUtils with the pattern
        // year-month-day hours:minutes:seconds, travelID carries NavConfig's trace id, and code is
        // sent as routeID.
        OmegaEvent.createEvent("map_DriverArrivePassPoint_cb")
                .addParam("order_id", orderId)
                .addParam("routeID", code)
                .addParam("type", 0)
                .addParam("time", NaviUtils.formatNow("yyyy-MM-dd HH:mm:ss"))
                .addParam("travelID", NavConfig.getShared().getTraceId())
                .send();
    }

    /**
     * 手动语音事件上报
     */
    public static void reportManualVoiceEvent(String orderId) {
        // The timestamp is turned into a string by concatenating it with an empty string.
        OmegaEvent.createEvent("Manual_voice_event_id")
                .addParam("order_id", orderId)
                .addParam("timestamp", "" + System.currentTimeMillis())
                .send();
    }

    /**
     * 存在多个实例时的上报
     *
     * @param hash  实例的hashcode
     * @param count 实例数量
     */
    public static void reportHasMoreInstance(String hash, int count) {
        // hash is the caller's string of instance hash codes, and count is the instance count.
        OmegaEvent.createEvent("selfnavi_hasmoreinstance").addParam("hashcodes", hash)
                .addParam("count", count)
                .send();
    }

    /**
     * @param orderId 订单id
     * @param picType 图片类型
     */
    public static void reportPicShowSuccess(String orderId, int picType) {
        // picType is forwarded as the int pic_type.
        OmegaEvent.createEvent("map_navi_hmi_pic_showsuccess")
                .addParam("order_id", orderId)
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("pic_type", picType)
                .send();

    }

    public static void reportQuanoTorPicShowSuccess(String orderId, String linkId, String picText, int tripStatus) {
        // Same fields as reportQuanoTorPicCancel minus cancel_type, with tripStatus likewise
        // mapped through getTripStatus.
        OmegaEvent.createEvent("map_navi_hmi_noparkpic_showsucess")
                .addParam("order_id", orderId)
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("pic_text", picText)
                .addParam("link_id", linkId)
                .addParam("trip_status", getTripStatus(tripStatus))
                .send();
    }

    /**
     * 车道线错误上报
     *
     * @param orderId    订单id
     * @param linkId     link id
     * @param totalCount 车道信息总数
     * @param errorCount 错误数量
     */
    public static void reportLaneError(String orderId, long linkId, int totalCount, int errorCount) {
        // linkId is a long; totalCount and errorCount are sent as given, so any ratio is left to
        // whoever reads the events.
        OmegaEvent.createEvent("map_navi_hmi_lane_error")
                .addParam("driver_id", NavConfig.getShared().getDriverId())
                .addParam("order_id", orderId)
                .addParam("link_id", linkId)
                .addParam("total_count", totalCount)
                .addParam("error_count", errorCount)
                .send();
    }

    public static void reportLaneInfoFail() {
        // Shares its event name with reportLaneBitmapFail; the two are told apart only by which
        // flag key is set to "true", isLaneInfo here. event_id comes from navigation.
        OmegaEvent.createEvent("map_navi_onshowlanefail")
                .addParam("isLaneInfo", "true")
                .addParam("event_id", navigation.getEventId())
                .send();
    }

    public static void reportLaneBitmapFail() {
        // Same event as reportLaneInfoFail, flagged with isLaneBitmap instead.
        OmegaEvent.createEvent("map_navi_onshowlanefail")
                .addParam("isLaneBitmap", "true")
                .addParam("event_id", navigation.getEventId())
                .send();
    }

    /**
     * pageStatus            页面状态
     * naviStatus            导航状态
     * statusType            路况状态类型
     * eventId               事件id
     * tripId                行程id
     * bubbleStatus          气泡显示状态
     * picStatus             图片状态
     */
    public static void reportBubbleStatus(int pageStatus,
                                          int naviStatus,
                                          int statusType,
                                          long eventId,
                                          String tripId,
                                          int bubbleStatus,
                                          int picStatus
    ) {
        // The order and driver ids are read once up front, from navigation and NavConfig.
        String orderId = navigation.getOrderId();
        String userId = NavConfig.getShared().getDriverId();

        // statusType is converted by mapStatusType before sending, for example 201 becomes 3.
        // navigation_type is NavConfig's raw value rather than the HEAT/ORDER constant used
        // elsewhere.
        OmegaEvent.createEvent("map_report_bubble_sw")
                .addParam("page_status", pageStatus)
                .addParam("navi_status", naviStatus)
                .addParam("type_status", mapStatusType(statusType))
                .addParam("event_id", eventId)
                .addParam("order_id", orderId)
                .addParam("trip_id", tripId)
                .addParam("user_id", userId)
                .addParam("bubble_status", bubbleStatus)
                .addParam("navigation_type", NavConfig.getShared().getNavigationType())
                .addParam("pic_status", picStatus)
                .send();
    }

    /**
     * pageStatus            页面状态
     * naviStatus            导航状态
     * statusType            路况状态类型
     * eventId               事件id
     * tripId                行程id
     * picStatus             图片状态
     */
    public static void reportQpStatus(int pageStatus,
                                      int naviStatus,
                                      int statusType,
                                      long eventId,
                                      String tripId,
                                      int picStatus
    ) {
        // Same lookups as reportBubbleStatus.
        String orderId = navigation.getOrderId();
        String userId = NavConfig.getShared().getDriverId();

        // Same fields as the bubble report except bubble_status, with the same mapStatusType
        // conversion and raw navigation type.
        OmegaEvent.createEvent("map_report_qp_sw")
                .addParam("page_status", pageStatus)
                .addParam("navi_status", naviStatus)
                .addParam("type_status", mapStatusType(statusType))
                .addParam("event_id", eventId)
                .addParam("order_id", orderId)
                .addParam("trip_id", tripId)
                .addParam("user_id", userId)
                .addParam("pic_status", picStatus)
                .addParam("navigation_type", NavConfig.getShared().getNavigationType())
                .send();
    }
}
