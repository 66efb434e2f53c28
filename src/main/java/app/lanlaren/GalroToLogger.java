/*
 * Fire-and-forget analytics for the route-selection page, homepage navigation start and navigation
 * timing. Each static method builds one MapEventSampler event by name, adds any parameters, and
 * sends it at once. Nothing is buffered or kept between calls, so the methods can be called in any
 * order. Timing methods send the duration as a decimal string under the key time; for example,
 * 1500 becomes "1500".
 */
package app.lanlaren;

import navlog.MapEventSampler;

public class GalroToLogger {

    /**
     * 多路线页重置
     */
    public static void logRouteSelectionReset() {
        MapEventSampler.createEvent("map_galroto_routeselection_reset").send();
    }

    /**
     * 多路线页主流程时长
     */
    public static void logMultiRoutesMainTime(long mainTime) {
        MapEventSampler.createEvent("multiRoutesMainTime").addParam("time", String.valueOf(mainTime)).send();
    }

    /**
     * Same shape as the other timing events, under the event name selfNavMainTime.
     */
    public static void logSelfNavMainTime(long mainTime) {
        MapEventSampler.createEvent("selfNavMainTime").addParam("time", String.valueOf(mainTime)).send();
    }

    /**
     * 多路线页总时长
     */
    public static void logMultiRoutesAllTime(long allTime) {
        MapEventSampler.createEvent("multiRoutesAllTime").addParam("time", String.valueOf(allTime)).send();
    }

    /**
     * 多路线页返回
     */
    public static void logRouteSelectionBack() {
        MapEventSampler.createEvent("map_galroto_routeselection_back").send();
    }

    /**
     * 自驾导航总时长
     */
    public static void logSelfNavAllTime(long time) {
        MapEventSampler.createEvent("selfNavAllTime").addParam("time", String.valueOf(time)).send();
    }

    /**
     * 自驾主流程时长
     */
    public static void logGalroToMainTime(long time) {
        MapEventSampler.createEvent("galroToMainTime").addParam("time", String.valueOf(time)).send();
    }

    /**
     * 结果页进入多路线页点击
     */
    public static void logRouteSelectionCheck() {
        MapEventSampler.createEvent("map_galroto_result_routeselection_ck").send();
    }

    /**
     * 多路线页搜索
     */
    public static void logRouteSelectionSearch() {
        MapEventSampler.createEvent("map_galroto_routeselection_search").send();
    }

    /**
     * 多路线页刷新
     */
    public static void logRouteSelectionRenew() {
        MapEventSampler.createEvent("map_galroto_routeselection_renew").send();
    }

    /**
     * 多路线页曝光
     */
    public static void logRouteSelectionSwitch() {
        MapEventSampler.createEvent("map_galroto_routeselection_sw").send();
    }

    /**
     * 多路线页条件
     */
    public static void logRouteSelectionCondition() {
        MapEventSampler.createEvent("map_galroto_routeselection_condition").send();
    }

    /**
     * 首页结果曝光
     */
    public static void logHomepageResultSwitch() {
        MapEventSampler.createEvent("map_galroto_homepage_result_sw").send();
    }

    /**
     * 首页发起导航
     */
    public static void logHomepageStart(int isHistory, String fromSource) {
        // dest_input_way carries isHistory as an int without conversion, and source is passed
        // exactly as given. driver_id is looked up again on every call through
        // fiftynineliqdg_2.fiftyninebiqhij().fiftyninesaglpsypg().
        MapEventSampler.createEvent("map_galroto_homepage_start")
                .addParam("driver_id",
                        com.didi.nav.driving.sdk.params.fiftynineliqdg_2.fiftyninebiqhij().fiftyninesaglpsypg())
                .addParam("dest_input_way", isHistory)
                .addParam("source", fromSource)
                .send();
    }

    /**
     * 多路线页线路选择
     */
    public static void logRouteSelectionClick(String click, String value) {
        // click and route_id are both passed as received, with no checks or conversion.
        MapEventSampler.createEvent("map_galroto_routeselection_route").addParam("click", click).addParam("route_id", value).send();
    }

    /**
     * 多路线页线路选择
     */
    public static void logRouteClick(String click, String value) {
        // Sends exactly the same event name and parameters as logRouteSelectionClick, so the
        // receiver cannot tell the two apart.
        MapEventSampler.createEvent("map_galroto_routeselection_route").addParam("click", click).addParam("route_id", value).send();
    }
}
