/*
 * Holds the request URLs that the navigation code reads as static fields, each built by appending
 * a fixed path to one of the host strings. The static block picks the hosts once at class load,
 * taking them from test configuration when it is switched on, and then fills every field. Later,
 * switchEnv, resetHost and refreshUrls reassign baseHost and rebuild only the fields derived from
 * baseHost. Fields built from dolphinHost, defaultHost or a fixed string keep their load-time
 * values, so a host change after loading reaches only part of the set. Callers should read a field
 * at the moment they use it, because a switch replaces the strings in place.
 */
package navi;

import com.didi.hawaii.log.HWLog;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.constant.UrlEnv;

public class NavUrls {
    public static final String alternateHost = "https://api.map-alt.example";
    public static final String defaultHost = "https://map-api.example";
    /**
     * Starts at defaultHost and is reassigned by the static block, resetHost and switchEnv; the
     * URL fields only see a new value after one of the rebuilding methods runs.
     */
    public static String baseHost = defaultHost;
    public static String trafficRenderHost = "https://map-trafficrenderapi.example";

    // 司机订单轨迹的相对路径
    public static String driverOrderRoutePath = "/navi/v1/driver/orderroute/";
    // dolphin导航域名
    public static String dolphinHost = "https://dolphin-map.example";

    public static String DiDiDrawLineRequesturl;
    public static String DidiDriverRouteRequestUrl;
    public static String DidiSameRouteRequestUrl;
    public static String DidiPassengerRouteRequestUrl;
    public static String DidiPassengerTrafficUrl;
    // Dolphin实时路况
    public static String DidiDolphinTrafficUrl;

    public static String DidiRouteUrl;
    public static String DidiPassengerRouteUrl;
    public static String DidiSelfDriveUrl;
    public static String DidiSelfDriveForHotMapUrl; // 热地图专用
    public static String DiDiVecEnlargeUrl;
    public static String DiDiDolphinUrl;
    public static String DiDiNewVecEnlargeUrl; // 新大图服务
    public static String DiDiNewVecEnlargeUrlV2;

    /**
     * Final, so it is assigned exactly once, in the static block, and no later host switch changes
     * it.
     */
    public static final String DiDiNewVecEnlargeUrlV4; // 路口大图合并接口

    /**
     * Starts true; resetHost writes its argument here when test URLs are off, and the KE_QI branch
     * of switchEnv sets it false.
     */
    public static boolean isHuaXiaoZhu = true;

    public static String DiDiDolphinUrlForBasic;

    public static String DiDi_Driver_DolphinUrl;
    public static String DiDi_Driver_DolphinUrlForBasic;
    public static String Didi_Driver_DolphinTrafficUrl;

    public static String TrafficMapUrl; // 热力服务切片地址

    static {

        // With test URLs on, an empty configured value selects the shared test host; any other
        // value is used verbatim for both baseHost and dolphinHost, whether or not it starts with
        // https.
        if (ApolloHawaii.isUseTestUrl()) {
            String testUrlIP = ApolloHawaii.getTestUrlIP();
            if (testUrlIP.equals("")) {
                baseHost = "https://testapi.map.example";
                dolphinHost = "https://testapi.map.example";
            } else {
                if (testUrlIP.startsWith("https")) {
                    baseHost = ApolloHawaii.getTestUrlIP();
                    dolphinHost = ApolloHawaii.getTestUrlIP();
                } else {
                    baseHost = ApolloHawaii.getTestUrlIP();
                    dolphinHost = ApolloHawaii.getTestUrlIP();
                }
            }
        }

        // These assignments must follow the host selection above, because each concatenation
        // captures the host value at this moment.
        DiDiDrawLineRequesturl = baseHost + "/navi/drawline/";
        DidiDriverRouteRequestUrl = baseHost + driverOrderRoutePath;
        DidiSameRouteRequestUrl = baseHost + "/navi/v1/driver/orderroute/consistency/";
        DidiPassengerRouteRequestUrl = baseHost + "/navi/v1/passenger/orderroute/";
        DidiPassengerTrafficUrl = baseHost + "/navi/v1/traffic/";
        DidiDolphinTrafficUrl = dolphinHost + "/navi/v2/traffic";
        DidiRouteUrl = baseHost + "/navi/v1/driver/didiroute/";
        DidiPassengerRouteUrl = baseHost + "/navi/v1/route/";
        DidiSelfDriveUrl = baseHost + "/map/navi/";
        // 自驾导航热地图
        DidiSelfDriveForHotMapUrl = baseHost + "/navi/v1/driver/order/didiroute/";
        // 自驾导航大图
        DiDiVecEnlargeUrl = baseHost + "/v1/DynamicEnLargePic";
        DiDiDolphinUrl = dolphinHost + "/navi/v2/galroto";
        // 新大图
        DiDiNewVecEnlargeUrl = enlargePicUrl();

        DiDiNewVecEnlargeUrlV2 = defaultHost + "/map/crossmap";

        // 路口大图合并接口
        DiDiNewVecEnlargeUrlV4 = enlargePicMixUrl();
        // 路线可视化信息
        DiDiDolphinUrlForBasic = dolphinHost + "/navi/v2/galroto/routeview";
        DiDi_Driver_DolphinUrl = dolphinHost + "/navi/v2/driver/galroto";
        DiDi_Driver_DolphinUrlForBasic = dolphinHost + "/navi/v2/driver/galroto/routeview";
        Didi_Driver_DolphinTrafficUrl = dolphinHost + "/navi/v2/driver/traffic";
        // 热力服务切片域名
        TrafficMapUrl = trafficTileUrl();

    }

    /**
     * Returns a fixed address that does not depend on any host field.
     */
    public static String trafficTileUrl() {
            return "https://map-trafficrenderapi.example/dynamic/tile2";
    }

    public static void logMessage(String info) {
        HWLog.fiftyninenvcdvzxzu("NavUrls", info);
    }

    public static String enlargePicUrl() {
            return defaultHost + "/map/enlargepic";
    }

    /**
     * 切换环境
     */
    public static void switchEnv(UrlEnv env) {
        // Any value other than the three handled ones is only logged and changes nothing.
        logMessage("switchNavUrl:" + env);
        if (UrlEnv.HUA_XIAO_ZHU == env) {
            resetHost(true);
        } else if (UrlEnv.HONG_HU == env) {
            resetHost(false);
        } else if (UrlEnv.KE_QI == env) {
            // KE_QI bypasses resetHost, so the test-URL configuration is not consulted here and
            // dolphinHost keeps its current value.
            baseHost = alternateHost;
            isHuaXiaoZhu = false;
            refreshUrls();
        }
    }

    /**
     * 合并图服务
     */
    public static String enlargePicMixUrl() {
        // The test switch replaces baseHost entirely, so the result then ignores any environment
        // switch.
        if (ApolloHawaii.isUseTestUrlEnlargeV4()) {
            return "https://testapi.map.example/navi/v1/driver/enlargepicmix";
        }
        return baseHost + "/navi/v1/driver/enlargepicmix";
    }

    public static void refreshUrls() {
        // Rebuilds only the baseHost-derived fields; the dolphin URLs, DidiSelfDriveForHotMapUrl,
        // DiDiNewVecEnlargeUrlV2 and DiDiNewVecEnlargeUrlV4 keep the values set at class load.
        DiDiDrawLineRequesturl = baseHost + "/navi/drawline/";
        // Uses the literal path rather than driverOrderRoutePath, so changing that field affects
        // only the load-time value.
        DidiDriverRouteRequestUrl = baseHost + "/navi/v1/driver/orderroute/";
        DidiSameRouteRequestUrl = baseHost + "/navi/v1/driver/orderroute/consistency/";
        DidiSameRouteRequestUrl = baseHost + "/navi/v1/driver/orderroute/consistency/";
        DidiPassengerRouteRequestUrl = baseHost + "/navi/v1/passenger/orderroute/";
        DidiPassengerTrafficUrl = baseHost + "/navi/v1/traffic/";
        DidiRouteUrl = baseHost + "/navi/v1/driver/didiroute/";

        DidiRouteUrl = baseHost + "/navi/v1/driver/didiroute/";
        DidiSelfDriveUrl = baseHost + "/map/navi/";
        DiDiVecEnlargeUrl = baseHost + "/v1/DynamicEnLargePic";
        DiDiNewVecEnlargeUrl = enlargePicUrl();
        // 热力服务切片域名
        TrafficMapUrl = trafficTileUrl();
    }

    /**
     * 按测试配置或环境重置主域名，并刷新请求地址
     */
    public static void resetHost(boolean isHuaXiaoZhu) {
        // Test configuration takes precedence over the argument: when it is on, the isHuaXiaoZhu
        // flag is left unchanged and both hosts come from the test value, as in the static block.
        if (ApolloHawaii.isUseTestUrl()) {
            String testUrlIP = ApolloHawaii.getTestUrlIP();
            if(testUrlIP.equals("")){
                baseHost = "https://testapi.map.example";
                dolphinHost= "https://testapi.map.example";

            }
            else {
                if(testUrlIP.startsWith("https")){
                    baseHost = ApolloHawaii.getTestUrlIP();
                    dolphinHost= ApolloHawaii.getTestUrlIP();
                }else {
                    baseHost = ApolloHawaii.getTestUrlIP();
                    dolphinHost= ApolloHawaii.getTestUrlIP();
                }
            }

        } else {
            // Both branches set baseHost to defaultHost; the argument only decides the
            // isHuaXiaoZhu flag.
            if (isHuaXiaoZhu) {
                baseHost = defaultHost;
                NavUrls.isHuaXiaoZhu = true;
            } else {
                baseHost = defaultHost;
                NavUrls.isHuaXiaoZhu = false;
            }
        }
        // Same rebuild as refreshUrls; dolphinHost may have changed above, but the dolphin URL
        // fields are not rebuilt here.
        DiDiDrawLineRequesturl = baseHost + "/navi/drawline/";
        DidiDriverRouteRequestUrl = baseHost + "/navi/v1/driver/orderroute/";
        DidiSameRouteRequestUrl = baseHost + "/navi/v1/driver/orderroute/consistency/";
        DidiSameRouteRequestUrl = baseHost + "/navi/v1/driver/orderroute/consistency/";
        DidiPassengerRouteRequestUrl = baseHost + "/navi/v1/passenger/orderroute/";
        DidiPassengerTrafficUrl = baseHost + "/navi/v1/traffic/";
        DidiRouteUrl = baseHost + "/navi/v1/driver/didiroute/";

        DidiRouteUrl = baseHost + "/navi/v1/driver/didiroute/";
        DidiSelfDriveUrl = baseHost + "/map/navi/";
        DiDiVecEnlargeUrl = baseHost + "/v1/DynamicEnLargePic";
        DiDiNewVecEnlargeUrl = enlargePicUrl();
        // 热力服务切片域名
        TrafficMapUrl = trafficTileUrl();
    }

}
