/*
 * Reads remote switches and parameters through the Apollo SDK, and most static methods look up one
 * fixed key with Apollo.fiftyninendqqf and then inspect the returned IToggle. Boolean getters pass
 * when the toggle's fiftynineiwnxg check is true. Some also require a parameter to equal 1 or "1";
 * that parameter is read from the IExperiment given by fiftyninebiqhij, through fiftynineeokcbje.
 * Numeric and string getters fall back to fixed defaults when the check fails. No result is kept
 * in this class, so every call looks its key up again. getYawConfig gathers several parameters
 * into a YawConfig, and isShowCustomStatusBar reports its outcome through MapRouterLog.
 */
package n8;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

public class ApolloControl {
    public static final String TAG = "MapNavApollo";

    public static boolean isAlwaysEnabled() {
        return true;
    }

    public static boolean isNeverEnabled() {
        return false;
    }

    public static boolean isEnabledByDefault() {
        return true;
    }

    /**
     * Fixed at true, so isShowCustomStatusBar returns false before any SDK lookup.
     */
    public static boolean isCustomStatusBarBlocked() {
        return true;
    }

    public static boolean isUsePoiIdEnabled() {
        // Returns false when no toggle comes back, as well as when the toggle's check fails.
        IToggle toggle = Apollo.fiftyninendqqf("nav_use_poi_id");
        return toggle != null && toggle.fiftynineiwnxg();
    }

    public static boolean isDriverEtaOptimizeEnabled() {
        return Apollo.fiftyninendqqf("didi_map_app_driver_eta_optimize").fiftynineiwnxg();
    }

    public static boolean isYawRetrogradeTipsEnabled() {
        IToggle toggle = Apollo.fiftyninendqqf("map_navi_yaw_retrograde");
        // Both conditions must hold: the toggle's check passes and tips_enable equals 1. The
        // fallback 0 means a missing parameter keeps this false.
        return toggle.fiftynineiwnxg() && toggle.fiftyninebiqhij().fiftynineeokcbje("tips_enable", 0) == 1;
    }

    public static boolean isNavTtsToastShown() {
        return Apollo.fiftyninendqqf("nav_tts_toast_show").fiftynineiwnxg();
    }

    public static boolean isMapLogoViewEnabled() {
        return Apollo.fiftyninendqqf("gray_map_logo_view").fiftynineiwnxg();
    }

    public static boolean isShowCustomStatusBar() {
        if (isCustomStatusBarBlocked()) {
            return false;
        }
        // Starts false so that an exception anywhere in the lookup chain leaves the result false;
        // the catch logs the exception and execution continues to the final log line.
        boolean show = false;
        try {
            IToggle toggle = Apollo.fiftyninendqqf("hawaii_navi_hmi_status_bar");
            show = null != toggle && toggle.fiftynineiwnxg() && toggle.fiftyninebiqhij().fiftynineeokcbje("show_self_design", 0) == 1;

        } catch (Exception e) {
            MapRouterLog.info("ApolloControl", "isShowCustomStatusBar e:" + e.toString());
        }

        MapRouterLog.info("ApolloControl", "isShowCustomStatusBar:" + show);

        return show;
    }

    /**
     * Same shape as isYawRetrogradeTipsEnabled: the check must pass and show_mask_anim must equal
     * 1, with 0 as fallback.
     */
    public static boolean isSpeedMaskAnimEnabled() {
        IToggle toggle = Apollo.fiftyninendqqf("android_nav_speed_control");
        return toggle.fiftynineiwnxg() && toggle.fiftyninebiqhij().fiftynineeokcbje("show_mask_anim", 0) == 1;
    }

    public static boolean isAssistantShieldEnabled() {
        IToggle timerToggle = Apollo.fiftyninendqqf("map_navi_hmi_didi_assistant_shield");
        return timerToggle.fiftynineiwnxg() && (timerToggle.fiftyninebiqhij().fiftynineeokcbje("is_enable", 0) == 1);

    }

    public static boolean isResetCheckEnabled() {
        return Apollo.fiftyninendqqf("map_nav_reset_ck_apollo").fiftynineiwnxg();
    }

    public static boolean isNewLocationEnabled() {
        return Apollo.fiftyninendqqf("get_current_location_new").fiftynineiwnxg();
    }

    /**
     * Reads the "time" parameter of the same toggle that isNewLocationEnabled checks. It yields 30
     * when the check fails, when no experiment is returned, or when 30 is the fallback value.
     */
    public static int getLocationTime() {
        IToggle toggle = Apollo.fiftyninendqqf("get_current_location_new");
        if (toggle.fiftynineiwnxg()) {
            IExperiment experiment = toggle.fiftyninebiqhij();
            if (experiment != null) {
                return experiment.fiftynineeokcbje("time", 30);
            }
        }

        return 30;
    }


    public static boolean isOneKeyReportEnabled() {
        return Apollo.fiftyninendqqf(ONE_KEY_REPORT_KEY).fiftynineiwnxg();
    }

    /**
     * param_1 is read as a string with fallback "0", and only the exact text "1" enables; for
     * example "01" or "true" gives false.
     */
    public static boolean isMultiRouteEnhanceEnabled() {
        IToggle toggle = Apollo.fiftyninendqqf("driver_version_map_multi_route_enhance");
        if (toggle.fiftynineiwnxg()) {
            String param1 = toggle.fiftyninebiqhij().fiftynineliqdg("param_1", "0");
            return "1".equals(param1);
        }
        return false;
    }

    /**
     * The comparison runs on the returned string, so devi_popup must read exactly "1"; the
     * fallback "0" gives false.
     */
    public static boolean isDeviPopupEnabled() {
        IToggle toggle = Apollo.fiftyninendqqf("map_route_devi_pop");
        if (toggle.fiftynineiwnxg()) {
            return toggle.fiftyninebiqhij().fiftynineeokcbje("devi_popup", "0").equals("1");
        }
        return false;
    }

    public static boolean isRenderClipEnabled() {
        IToggle toggle = Apollo.fiftyninendqqf("hawaii_ios_map_render_clip_control");
        if (toggle.fiftynineiwnxg()) {
            return toggle.fiftyninebiqhij().fiftynineeokcbje("isEnable", "0").equals("1");
        }
        return false;
    }

    public static boolean isEnlargeImgSamplingEnabled() {
        return Apollo.fiftyninendqqf("gray_navi_enlargeimg_show_sampling").fiftynineiwnxg();
    }

    public static boolean isOverspeedGrayEnabled() {
        return Apollo.fiftyninendqqf("gray_map_navi_overspeed").fiftynineiwnxg();
    }

    public static boolean isDayNightChangeEnabled() {
        return Apollo.fiftyninendqqf(DAY_NIGHT_CHANGE_TIME_KEY).fiftynineiwnxg();
    }

    /**
     * Sunrise and sunset share DAY_NIGHT_CHANGE_TIME_KEY with isDayNightChangeEnabled and are
     * returned as strings. "10" is returned both when the check fails and as the parameter
     * fallback.
     */
    public static String getSunriseTime() {
        IToggle toggle = Apollo.fiftyninendqqf(DAY_NIGHT_CHANGE_TIME_KEY);
        if (toggle.fiftynineiwnxg()) {
            return toggle.fiftyninebiqhij().fiftynineeokcbje("sunrise_time", "10");
        }
        return "10";
    }

    public static String getSunsetTime() {
        IToggle toggle = Apollo.fiftyninendqqf(DAY_NIGHT_CHANGE_TIME_KEY);
        if (toggle.fiftynineiwnxg()) {
            return toggle.fiftyninebiqhij().fiftynineeokcbje("sunset_time", "10");
        }
        return "10";
    }

    /**
     * timer_position and btn_swtime come from the same toggle, with 1 and 0 respectively when the
     * check fails or the parameter is absent.
     */
    public static int getAvoidJamTimerPosition() {
        IToggle toggle = Apollo.fiftyninendqqf("navi_first_route_avoidjam_btn_exp");
        if (toggle.fiftynineiwnxg()) {
            return toggle.fiftyninebiqhij().fiftynineeokcbje("timer_position", 1);
        }
        return 1;
    }

    public static int getAvoidJamBtnTime() {
        IToggle toggle = Apollo.fiftyninendqqf("navi_first_route_avoidjam_btn_exp");
        if (toggle.fiftynineiwnxg()) {
            return toggle.fiftyninebiqhij().fiftynineeokcbje("btn_swtime", 0);
        }
        return 0;
    }


    /**
     * Starts from the YawConfig field defaults. If the main toggle is missing or its check fails,
     * isAllow becomes false and every number keeps its default: 90, 75, 1, 1, 1 and 0. Otherwise
     * each parameter is read with the field's current value as fallback, so a missing confidence1
     * stays 90. dia_version changes only when hw_navi_mm_config also passes.
     */
    public static YawConfig getYawConfig() {
        YawConfig yawConfig = new YawConfig();
        IToggle yawToggle = Apollo.fiftyninendqqf("hw_navi_main_side_yaw_config");
        if (yawToggle == null || !yawToggle.fiftynineiwnxg()) yawConfig.isAllow = false;
        else {
            yawConfig.isAllow = true;
            IExperiment experiment = yawToggle.fiftyninebiqhij();
            yawConfig.confidence1 = experiment.fiftynineeokcbje("confidence1", yawConfig.confidence1);
            yawConfig.confidence2 = experiment.fiftynineeokcbje("confidence2", yawConfig.confidence2);
            yawConfig.tips_con1_toast = experiment.fiftynineeokcbje("tips_con1_toast", yawConfig.tips_con1_toast);
            yawConfig.tips_con2_window = experiment.fiftynineeokcbje("tips_con2_window", yawConfig.tips_con2_window);
            yawConfig.tips_con2_voice = experiment.fiftynineeokcbje("tips_con2_voice", yawConfig.tips_con2_voice);
            IToggle mmToggle = Apollo.fiftyninendqqf("hw_navi_mm_config");
            if (mmToggle != null && mmToggle.fiftynineiwnxg()) {
                yawConfig.dia_version = mmToggle.fiftyninebiqhij().fiftynineeokcbje("dia_version", yawConfig.dia_version);
            }
        }
        return yawConfig;
    }


    /**
     * Key read by isOneKeyReportEnabled.
     */
    public static final String ONE_KEY_REPORT_KEY = "bts_navi_one_key_report_control";


    /**
     * Mutable holder filled by getYawConfig; its field initialisers are the values callers see for
     * anything the SDK does not supply.
     */
    public static class YawConfig {
        public boolean isAllow = true;
        public int confidence1 = 90;
        public int confidence2 = 75;
        public int tips_con1_toast = 1;
        public int tips_con2_window = 1;
        public int tips_con2_voice = 1;
        /**
         * Left at the int default 0 unless getYawConfig reads it from hw_navi_mm_config.
         */
        public int dia_version;

        @Override
        public String toString() {
            return "YawConfig isAllow:" + isAllow + ", con1:" + confidence1 + ", con2:" + confidence2
                    + ", tips1:" + tips_con1_toast + ", tips2w:" + tips_con2_window + ", tips2v:" + tips_con2_voice;
        }
    }

    /**
     * Shared key for isDayNightChangeEnabled, getSunriseTime and getSunsetTime.
     */
    public static final String DAY_NIGHT_CHANGE_TIME_KEY = "map_navi_hmi_day_night_changetime";
    /**
     * Returned by getOneWordCostTime both when the toggle's check fails and as the oneWordCostTime
     * fallback.
     */
    public static final int ONE_WORD_COST_TIME_DEFAULT = 270;

    public static int getOneWordCostTime() {
        IToggle toggle = Apollo.fiftyninendqqf("Hawaii_voice_sdk_speed");
        if (toggle.fiftynineiwnxg()) {
            return toggle.fiftyninebiqhij().fiftynineeokcbje("oneWordCostTime", ONE_WORD_COST_TIME_DEFAULT);
        }
        return ONE_WORD_COST_TIME_DEFAULT;
    }
}
