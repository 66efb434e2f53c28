/*
 * Defines remote toggle names and the methods that query them through Apollo. Each query method
 * looks its toggle up by name on every call, so a remote change is seen on the next call.
 * isSctxEnabled does not consult any toggle. getDebugUrlToggle and getTestUrlIp support the
 * test-address choice in SctxUrls.buildUrl: the first returns the raw toggle, and the second reads
 * an experiment parameter from it.
 */
package navi2;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class SctxToggles {

    /**
     * sctx数据统计开关
     */
    public static final String COUNT_UPLOAD_TOGGLE = "sctx_count_upload";

    /**
     * 司机侧开关
     */
    public static final String ERASE_ROUTE_TOGGLE = "android_carpool_sctx_erase_route_toggle";

    /**
     * 乘客侧开关
     */
    public static final String PSG_TRAFFIC_LIGHT_TOGGLE = "android_psg_sctx_route_traffic_light_toogle";

    /**
     * 测试环境切换开关
     */
    public static final String DEBUG_URL_TOGGLE = "android_sctx_debug_url_setting_toggle";
    /**
     * This string is used as a parameter key inside the debug toggle's experiment, not as a toggle
     * name of its own.
     */
    public static final String TEST_URL_IP_TOGGLE = "test_url_ip";

    public static final String HWI_NAVI_BOBAO_TOGGLE = "didimap_android_hwi_navi_bobao_toggle";

    /**
     * 开关：是否显示乘客事件点
     */
    public static final String SHOW_TRAFFIC_EVENT_TOGGLE = "android_passenger_show_traffic_event_in_sctx";

    /**
     * SCTX总开关
     */
    public static boolean isSctxEnabled() {
        // Returns a constant true, so this check can never turn the feature off.
        return true;
    }

    /**
     * 司机侧开关
     */
    public static boolean isEraseRouteEnabled() {
        IToggle eraseRouteToggle = Apollo.getToggle(ERASE_ROUTE_TOGGLE);
        // The result comes from the toggle's allow(), looked up again on each call.
        return eraseRouteToggle.allow();
    }

    public static String getTestUrlIp(IToggle toggle) {
        // Returns an empty string for a null toggle or for a toggle that does not allow. Otherwise
        // it returns the experiment parameter, with an empty string as the default.
        if (toggle == null) {
            return "";
        }
        String result = "";
        if (toggle.allow()) {
            result = toggle.getExperiment().getParam(SctxToggles.TEST_URL_IP_TOGGLE, "");
        }
        return result;
    }

    /**
     * 数据上传开关
     */
    public static boolean isCountUploadEnabled() {
        IToggle countDataUploadToggle = Apollo.getToggle(COUNT_UPLOAD_TOGGLE);
        return countDataUploadToggle.allow();
    }

    /**
     * 乘客侧开关
     */
    public static boolean isPsgTrafficLightEnabled() {
        IToggle sctxToggle = Apollo.getToggle(PSG_TRAFFIC_LIGHT_TOGGLE);
        return sctxToggle.allow();
    }

    public static IToggle getDebugUrlToggle() {
        // Returns the toggle object itself, so the caller can check allow() and also read its
        // experiment.
        return Apollo.getToggle(DEBUG_URL_TOGGLE);
    }

    /**
     * 是否显示乘客事件点
     */
    public static boolean isShowTrafficEventEnabled() {
        IToggle sctxToggle = Apollo.getToggle(SHOW_TRAFFIC_EVENT_TOGGLE);
        return sctxToggle.allow();
    }
}
