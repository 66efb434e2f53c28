/*
 * Holds the service base addresses and endpoint paths. The static final URLs are concatenated from
 * baseUrl when the class loads, so a later change to the mutable baseUrl does not reach them.
 * buildUrl reads baseUrl and the debug toggle on every call, so it does reflect such changes.
 */
package navi2;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.IToggle;

import navigation.NaviConfig;

/**
 * sctx url地址
 */
public class SctxUrls {

    public static final String DidiSdkAndroid = "Android_SctxSDK";
    public static final String testBaseUrl = "https://testapi.example";
    /**
     * This field is not final. The constant URLs below capture its value once, when the class
     * initializes.
     */
    public static String baseUrl = "https://api.example";

    /**
     * 司机导航请求URL
     */
    public static final String DidiDriverRouteRequestUrl = baseUrl + "/navi/v1/driver/orderroute/";
    public static final String DidiSameRouteRequestUrl = baseUrl + "/navi/v1/driver/orderroute/consistency/";
    /**
     * 乘客导航中路线规划的接口
     */
    public static final String DidiPassengerRouteRequestUrl = baseUrl + "/navi/v1/passenger/orderroute/";
    /**
     * 导航中路况接口
     */
    public static final String DidiPassengerTrafficUrl = baseUrl + "/navi/v1/traffic/";
    public static final String DidiRouteUrl = baseUrl + "/navi/v1/driver/didiroute/";

    /**
     * sctx版本号
     */
    public static final String DidiSctxVersion = NaviConfig.getVersion();

    public static String getTrafficUrl() {
        return buildUrl("/navi/v1/traffic/");
    }

    /**
     * Example: with the toggle allowing and an ip parameter of "abc", the result is testBaseUrl +
     * "/abc" + suffix. With an empty ip it is testBaseUrl + suffix. Without the toggle it is
     * baseUrl + suffix.
     */
    public static String buildUrl(final String suffix) {
        IToggle toggle = SctxToggles.getDebugUrlToggle();
        if (toggle != null && toggle.allow()) {
            String testIp = SctxToggles.getTestUrlIp(toggle);
            return TextUtils.isEmpty(testIp) ? testBaseUrl + suffix : testBaseUrl + "/" + testIp + suffix;
        }
        return baseUrl + suffix;
    }
}
