/*
 * Serves as the location SDK's single read point for remotely configured switches and tuning
 * values. Most methods ask Apollo.fiftyninendqqf for a named IToggle and check fiftynineiwnxg().
 * Only when that check passes do they read keyed values from the toggle's fiftyninebiqhij()
 * experiment, passing a default with each key. Grouped settings are copied into small public
 * holder classes. Some holders are built once and kept in static fields, while others are rebuilt
 * on every call and so reflect the toggle's current state. In this class, only loadCommonControl
 * assigns commonControl, and every common-control getter calls it first.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.HashSet;
import java.util.Set;

/**
 * Apart from useDidi, all state here is static, so any value cached by one caller is the value
 * every other caller in the process sees.
 */
public class ApolloProxy {

    /**
     * The value -1 means the upload-control toggle has not been read yet.
     * isGnssStatusUploadAllowed replaces it with the configured sample or with 0.
     */
    public static int omegaUploadSample = -1;
    /**
     * Stays false until refreshUseDidiToggle runs, and no other method here writes it.
     */
    public boolean useDidi = false;
    /**
     * Created lazily by getInstance. Being public and non-final, it can also be assigned by other
     * code.
     */
    public static ApolloProxy instance;
    /**
     * This field is static, so a name set through any instance changes the toggle that every later
     * refreshUseDidiToggle reads.
     */
    public static String toggleName = "ddlocsdk_inner_toggle_demo";

    /**
     * Plain holder filled only by getLocsdkMonitorParams. Its int fields start at 0 and get values
     * only when the monitor toggle is on.
     */
    public static class LocsdkMonitorParams {
        public int loc_drift_nlp_percent;
        public int loc_drift_nlp_max_speed_ms;

        // gps 存在，wifi与cell定位结果的检测参数(几何运动参考值)
        public int loc_drift_nlp_min_gap_time; //ms
        public int loc_drift_nlp_min_gap_dis;

        // gps 不存在，wifi与cell定位结果的检测参数 (参数更加苛刻)
        public int loc_drift_nlp_max_speed_ms_ngps;
        public int loc_drift_nlp_min_gap_time_ngps; //ms
        public int loc_drift_nlp_min_gap_dis_ngps;

        /**
         * Lists all seven fields in declaration order for log output.
         */
        @Override
        public String toString() {
            return "LocsdkMonitorParams{" +
                    "loc_drift_nlp_percent=" + loc_drift_nlp_percent +
                    ", loc_drift_nlp_max_speed_ms=" + loc_drift_nlp_max_speed_ms +
                    ", loc_drift_nlp_min_gap_time=" + loc_drift_nlp_min_gap_time +
                    ", loc_drift_nlp_min_gap_dis=" + loc_drift_nlp_min_gap_dis +
                    ", loc_drift_nlp_max_speed_ms_ngps=" + loc_drift_nlp_max_speed_ms_ngps +
                    ", loc_drift_nlp_min_gap_time_ngps=" + loc_drift_nlp_min_gap_time_ngps +
                    ", loc_drift_nlp_min_gap_dis_ngps=" + loc_drift_nlp_min_gap_dis_ngps +
                    '}';
        }
    }

    /**
     * Builds a new holder on every call, so a toggle change shows up at once. When the toggle is
     * off it returns null rather than a holder with defaults, so callers must null-check the
     * result.
     */
    public static LocsdkMonitorParams getLocsdkMonitorParams() {
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_monitor_switch");
        if (toggle.fiftynineiwnxg()) {
            LocsdkMonitorParams p = new LocsdkMonitorParams();

            // Each read passes its own default: 100, 100, 1000 and 500 for the GPS-present set.
            // The field initializers are all 0, so these defaults are the only non-zero fallbacks.
            p.loc_drift_nlp_percent = toggle.fiftyninebiqhij().fiftyninedehiwnahj("loc_drift_nlp_percent", 100);
            p.loc_drift_nlp_max_speed_ms = toggle.fiftyninebiqhij().fiftyninedehiwnahj("loc_drift_nlp_max_speed_ms", 100);
            p.loc_drift_nlp_min_gap_time = toggle.fiftyninebiqhij().fiftyninedehiwnahj("loc_drift_nlp_min_gap_time", 1000);
            p.loc_drift_nlp_min_gap_dis = toggle.fiftyninebiqhij().fiftyninedehiwnahj("loc_drift_nlp_min_gap_dis", 500);

            // The _ngps set passes larger defaults than its GPS-present counterpart: 200 instead
            // of 100 for speed, 2000 instead of 1000 for time, and 1000 instead of 500 for
            // distance.
            p.loc_drift_nlp_max_speed_ms_ngps = toggle.fiftyninebiqhij().fiftyninedehiwnahj("loc_drift_nlp_max_speed_ms_ngps", 200);
            p.loc_drift_nlp_min_gap_time_ngps = toggle.fiftyninebiqhij().fiftyninedehiwnahj("loc_drift_nlp_min_gap_time_ngps", 2000);
            p.loc_drift_nlp_min_gap_dis_ngps = toggle.fiftyninebiqhij().fiftyninedehiwnahj("loc_drift_nlp_min_gap_dis_ngps", 1000);

            return p;
        }
        return null;
    }

    /**
     * Returned by getRestrictLatLngArea. isAllow tells whether the other fields were read;
     * otherwise they hold Java defaults (false, 0.0 and 0).
     */
    public static class RestrictLatLngArea {
        public boolean isAllow;
        public double min_longitude;
        public double max_longitude;
        public double min_latitude;
        public double max_latitude;
        public int omage_percent;

        @Override
        public String toString() {
            return "RestrictLatLngArea{" +
                    "isAllow=" + isAllow +
                    ", min_longitude=" + min_longitude +
                    ", max_longitude=" + max_longitude +
                    ", min_latitude=" + min_latitude +
                    ", max_latitude=" + max_latitude +
                    ", omage_percent=" + omage_percent +
                    '}';
        }
    }

    /**
     * Unlike getLocsdkMonitorParams, this never returns null. With the toggle off, the holder
     * comes back with isAllow false and every bound at 0.0, so callers should check isAllow before
     * using the bounds. A new holder is built on each call.
     */
    public static RestrictLatLngArea getRestrictLatLngArea() {
        RestrictLatLngArea p = new RestrictLatLngArea();
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_restrict_latlng_area");
        if (toggle.fiftynineiwnxg()) {
            p.isAllow = true;
            // Each min and max is read independently, so whether min is below max depends only on
            // the configuration.
            p.min_longitude = toggle.fiftyninebiqhij().fiftyninenvcdvzxzu("min_longitude", 73.502355);
            p.max_longitude = toggle.fiftyninebiqhij().fiftyninenvcdvzxzu("max_longitude", 135.095670);
            p.min_latitude = toggle.fiftyninebiqhij().fiftyninenvcdvzxzu("min_latitude", 3.837030);
            p.max_latitude = toggle.fiftyninebiqhij().fiftyninenvcdvzxzu("max_latitude", 53.563624);
            // This is the one int in the group. It is read with default 0, while the four bounds
            // are read as doubles.
            p.omage_percent = toggle.fiftyninebiqhij().fiftyninedehiwnahj("omage_percent", 0);
        }
        return p;
    }

    /**
     * Cache for getSysLocCacheParams. It is null until the first call and then kept unless other
     * code clears this public field.
     */
    public static SysLocCacheParams sSysLocCacheParams;

    /**
     * Each field initializer equals the default passed to its read in getSysLocCacheParams, so the
     * off-toggle holder and the default values line up.
     */
    public static class SysLocCacheParams {
        public boolean isAllow = false;
        public int recentLocationsMaxSize = 20;
        public int recentLocationsHighConfidenceMinSize = 10;
        /**
         * 15 * 60 * 1000 = 900,000.
         */
        public int locationOvertimeThreshold = 15 * 60 * 1000;
        /**
         * 2 * 60 * 1000 = 120,000.
         */
        public int driftLocationOvertimeThreshold = 2 * 60 * 1000;
        public float speedDriftThreshold = 55.6f;
        public float speedMinThreshold = 1;
        public int distThreshold = 1;
        public int recentSystemLocationsMaxSize = 30;
        /**
         * The value -1 serves both as the initializer and as the read default when the toggle is
         * on.
         */
        public int strategyTag = -1;

        @NonNull
        @Override
        public String toString() {
            // recentSystemLocationsMaxSize is not in this text, so the log line does not show that
            // value.
            return "{ " +
                    "isAllow=" + isAllow +
                    " recentLocationsMaxSize=" + recentLocationsMaxSize +
                    ", recentLocationsHighConfidenceMinSize=" + recentLocationsHighConfidenceMinSize +
                    ", locationOvertimeThreshold=" + locationOvertimeThreshold +
                    ", driftLocationOvertimeThreshold=" + driftLocationOvertimeThreshold +
                    ", speedDriftThreshold=" + speedDriftThreshold +
                    ", distThreshold=" + distThreshold +
                    ", speedMinThreshold=" + speedMinThreshold +
                    ", strategyTag=" + strategyTag +
                    '}';
        }
    }

    /**
     * Reads the toggle only on the first call. The holder is stored only after every read
     * completes, so if a read throws, the cache stays null and the next call tries again. While
     * the cache is set, later toggle changes are not seen.
     */
    public static SysLocCacheParams getSysLocCacheParams() {
        if (sSysLocCacheParams == null) {
            SysLocCacheParams p = new SysLocCacheParams();
            IToggle toggle = Apollo.fiftyninendqqf("locsdk_system_location_multi_cache");
            if (toggle.fiftynineiwnxg()) {
                p.isAllow = true;
                p.recentLocationsMaxSize = toggle.fiftyninebiqhij().fiftyninedehiwnahj("recent_locations_max_size", 20);
                p.recentLocationsHighConfidenceMinSize = toggle.fiftyninebiqhij().fiftyninedehiwnahj("recent_locations_high_confidence_min_size", 10);
                p.locationOvertimeThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("locations_overtime_threshold", 15 * 60 * 1000);
                p.driftLocationOvertimeThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("drift_locations_overtime_threshold", 2 * 60 * 1000);

                // Float thresholds are read as strings and parsed by Utils.parseFloatOrDefault.
                // String.valueOf(55.6f) gives "55.6", so the string default matches the float
                // passed as the second argument.
                p.speedDriftThreshold = Utils.parseFloatOrDefault(toggle.fiftyninebiqhij()
                        .fiftynineeokcbje("speed_drift_threshold", String.valueOf(55.6f)), 55.6f);
                p.speedMinThreshold = Utils.parseFloatOrDefault(toggle.fiftyninebiqhij()
                        .fiftynineeokcbje("speed_min_threshold", String.valueOf(1f)), 1f);
                p.distThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("dist_threshold", 1);
                p.recentSystemLocationsMaxSize = toggle.fiftyninebiqhij().fiftyninedehiwnahj("recent_sys_locations_max_size", 30);

                // The key says strategy_tag while the field is strategyTag. Keep the two in step
                // when renaming either one.
                p.strategyTag = toggle.fiftyninebiqhij().fiftyninedehiwnahj("recent_sys_locations_strategy_tag", -1);
            }
            // Stored even when the toggle is off, so an off result is cached too, and isAllow
            // stays false for the rest of the process.
            sSysLocCacheParams = p;
            LogHelper.write("[SysLocCacheParams] = > " + p.toString());
        }
        return sSysLocCacheParams;
    }

    /**
     * strategy is a string code, and getJammerLocParams derives isOpen from it after the reads.
     * Anyone who sets one of the two by hand must keep the other consistent.
     */
    public static class JammerLocParams {
        /**
         * Codes are compared as strings. Only STRATEGY_CLOSE turns isOpen off, and both
         * STRATEGY_NOT_INTERCEPT and STRATEGY_INTERCEPT count as open.
         */
        public static final String STRATEGY_CLOSE = "-1";
        public static final String STRATEGY_NOT_INTERCEPT = "1";
        public static final String STRATEGY_INTERCEPT = "0";
        public boolean isOpen = false;
        // -1 表示不进行屏蔽拦截
        public String strategy = STRATEGY_CLOSE;
        // 速度漂移阈值， ms
        public float speedDriftThreshold = 55.6f;
        // 速度漂移阈值， m, 1s移动1m无意义
        public int distThreshold = 1;
        // 拦截点缓存 size
        public int jammerLocationsSizeThreshold = 30;
        /**
         * Both ratios are read through the same string-then-parse path as the float speed
         * thresholds, with 0.1 and 0.9 passed as defaults.
         */
        public float abnormalSpeedRatioThreshold = 0.1f;
        public float abnormalSpeedRatioWithWifiThreshold = 0.9f;
        public int distDriftThreshold = 3000;
        /**
         * This is a float, unlike the int distance thresholds. getJammerLocParams passes 360 /
         * 3.6f, which evaluates to 100.0f and matches this initializer.
         */
        public float wifiSpeedDriftThreshold = 100;
        public int wifiDistDriftThreshold = 6000;
        public int wifiValidThreshold = 12000;
        public int wifiAccThreshold = 100;
        //惯性减速移动的时间范围
        public int inertialDurationS = 120;
        // 拦截超过一段时间后，可以用wifi进行校准
        public int driftStatusOverTimeThreshold = 3000;
        //当 前一次地点置信GPS，与当前wifi结果的距离大于这个阈值才矫正
        public int lastValidGpsToValidWifiDistThreshold = 0;
        // 两次定位结果qps的时间间隔
        public int minQpsIntervalMillis = 8000;
        //上次同意可信地点，已经过去多久,如果信号能恢复,可以保持系统定位GPS一段时间
        public int lastValidGpsOverTimeThreshold = 0;
        //上次拦截的地点,过去多久,如果信号能恢复,可以保持系统定位GPS一段时间
        public int lastDriftGpsOverTimeThreshold = 0;

        /**
         * Has the same 3000 default as distDriftThreshold, but the two are read from separate
         * keys.
         */
        public int lastDriftGpsDistThreshold = 3000;

        //上次wifi上次纠偏和本次纠偏Loc距离阈值
        public int lastWifiWithCurLocDistThreshold = 1000;

        /**
         * Prints strategy in quotes and isOpen last. The field order differs from the declaration
         * order.
         */
        @Override public String toString() {
            return "JammerLocParams{" +
                    "strategy='" + strategy + '\'' +
                    ", jammerLocationsSizeThreshold=" + jammerLocationsSizeThreshold +
                    ", abnormalSpeedRatioThreshold=" + abnormalSpeedRatioThreshold +
                    ", abnormalSpeedRatioWithWifiThreshold=" + abnormalSpeedRatioWithWifiThreshold +
                    ", speedDriftThreshold=" + speedDriftThreshold +
                    ", distDriftThreshold=" + distDriftThreshold +
                    ", wifiSpeedDriftThreshold=" + wifiSpeedDriftThreshold +
                    ", wifiDistDriftThreshold=" + wifiDistDriftThreshold +
                    ", wifiValidThreshold=" + wifiValidThreshold +
                    ", wifiAccThreshold=" + wifiAccThreshold +
                    ", distThreshold=" + distThreshold +
                    ", inertialDurationS=" + inertialDurationS +
                    ", driftStatusOverTimeThreshold=" + driftStatusOverTimeThreshold +
                    ", lastValidGpsToValidWifiDistThreshold=" + lastValidGpsToValidWifiDistThreshold +
                    ", minQpsIntervalMillis=" + minQpsIntervalMillis +
                    ", lastValidGpsOverTimeThreshold=" + lastValidGpsOverTimeThreshold +
                    ", lastDriftGpsOverTimeThreshold=" + lastDriftGpsOverTimeThreshold +
                    ", lastDriftGpsDistThreshold=" + lastDriftGpsDistThreshold +
                    ", lastWifiWithCurLocDistThreshold=" + lastWifiWithCurLocDistThreshold +
                    ", isOpen=" + isOpen +
                    '}';
        }

    }

    /**
     * Cache for getJammerLocParams. It is filled once and shared by every caller.
     */
    public static JammerLocParams sJammerLocParams;

    /**
     * Uses the same build-then-publish order as getSysLocCacheParams. If a read throws, nothing is
     * cached. An off toggle caches a holder with strategy "-1" and isOpen false.
     */
    public static JammerLocParams getJammerLocParams() {
        if (sJammerLocParams == null) {
            JammerLocParams p = new JammerLocParams();
            IToggle toggle = Apollo.fiftyninendqqf("locsdk_find_jammer_location");
            if (toggle.fiftynineiwnxg()) {
                // Read as a String with STRATEGY_CLOSE passed as the default. This value decides
                // isOpen at the end of the block.
                p.strategy = toggle.fiftyninebiqhij().fiftynineeokcbje("strategy", JammerLocParams.STRATEGY_CLOSE);
                p.speedDriftThreshold = Utils.parseFloatOrDefault(toggle.fiftyninebiqhij()
                        .fiftynineeokcbje("speed_drift_threshold", String.valueOf(55.6f)), 55.6f);
                p.distThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("dist_threshold", 1);
                p.jammerLocationsSizeThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("jammer_locations_size_threshold", 30);
                p.abnormalSpeedRatioThreshold = Utils.parseFloatOrDefault(toggle.fiftyninebiqhij()
                        .fiftynineeokcbje("abnormal_speed_ratio_threshold", String.valueOf(0.1f)), 0.1f);
                p.abnormalSpeedRatioWithWifiThreshold = Utils.parseFloatOrDefault(toggle.fiftyninebiqhij()
                        .fiftynineeokcbje("abnormal_speed_ratio_with_wifi_threshold",
                                String.valueOf(0.9f)), 0.9f);
                // Key names here are snake_case versions of the fields, except for the few noted
                // below.
                p.distDriftThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("dist_drift_threshold", 3000);

                p.wifiValidThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("wifi_valid_threshold", 12000);
                p.wifiDistDriftThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("wifi_dist_drift_threshold", 6000);
                // 360 / 3.6f is float division giving 100.0f. String.valueOf turns it into "100.0"
                // for the string default.
                p.wifiSpeedDriftThreshold = Utils.parseFloatOrDefault(toggle.fiftyninebiqhij()
                        .fiftynineeokcbje("wifi_speed_drift_threshold", String.valueOf(360 / 3.6f)), 360 / 3.6f);
                p.wifiAccThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("wifi_acc_threshold", 100);
                p.inertialDurationS = toggle.fiftyninebiqhij().fiftyninedehiwnahj("inertial_duration_s", 120);
                // The key uses "overtime" as one word for driftStatusOverTimeThreshold.
                p.driftStatusOverTimeThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("drift_status_overtime_threshold", 3000);
                // The key vgps_to_vwifi_dist_threshold fills lastValidGpsToValidWifiDistThreshold;
                // the names do not match directly.
                p.lastValidGpsToValidWifiDistThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("vgps_to_vwifi_dist_threshold", 0);
                p.minQpsIntervalMillis = toggle.fiftyninebiqhij().fiftyninedehiwnahj("min_qps_interval_millis", 8000);

                // last_valid_gps_over_time and last_drift_gps_over_time drop the word Threshold
                // that the field names carry.
                p.lastValidGpsOverTimeThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("last_valid_gps_over_time", 0);
                p.lastDriftGpsOverTimeThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("last_drift_gps_over_time", 0);
                p.lastDriftGpsDistThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("last_drift_gps_dist_threshold", 3000);
                // The key last_wifi_cur_gps_dist_threshold fills lastWifiWithCurLocDistThreshold.
                p.lastWifiWithCurLocDistThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("last_wifi_cur_gps_dist_threshold", 1000);

                // Computed last from whatever strategy was read. For example, "0" or "1" gives
                // true and "-1" gives false; any other string also gives true.
                p.isOpen = !p.strategy.equals(JammerLocParams.STRATEGY_CLOSE);
            }
            sJammerLocParams = p;
            LogHelper.write("[JammerLocParams] = > " + p.toString());
        }
        return sJammerLocParams;
    }

    /**
     * Only apps that Const.isDriverApp accepts consult the toggle. Every other app gets false
     * without a lookup.
     */
    public static boolean isDomainNameSwitchOn(Context context) {
        if (Const.isDriverApp(context)) {
            return Apollo.fiftyninendqqf("map_driver_domain_name_switch").fiftynineiwnxg();
        } else {
            return false;
        }
    }

    /**
     * Filled by loadCommonControl and read by the common-control getters. It stays null until one
     * of them runs.
     */
    public static LocsdkCommonControlApollo commonControl;

    /**
     * Once commonControl is set, later calls return at once, so toggle changes after the first
     * load are ignored. The holder is published before its fields are read. If a read throws, the
     * partly filled holder stays cached and is not retried.
     */
    public static void loadCommonControl() {
        if (commonControl == null) {
            LocsdkCommonControlApollo ccApollo = new LocsdkCommonControlApollo();
            commonControl = ccApollo;
            IToggle toggle = Apollo.fiftyninendqqf("map_locsdk_common_control");
            String tag;
            if (toggle.fiftynineiwnxg()) {
                tag = "init " + "use apollo: ";
                // The first two reads pass the holder's current values as defaults, 3000 and 15,
                // so the initializers serve as the fallback.
                ccApollo.mAnrCacheTimeMillis = toggle.fiftyninebiqhij()
                        .fiftyninedehiwnahj("anr_cache_time_millis", ccApollo.mAnrCacheTimeMillis);
                ccApollo.mReqWifiCellCacheTimeSecond = toggle.fiftyninebiqhij()
                        .fiftyninedehiwnahj("req_wifi_cell_cache_time", ccApollo.mReqWifiCellCacheTimeSecond);
                // Flags are read as ints and become true only when the value is exactly 1. For
                // example, 2 gives false, and so does the 0 default.
                ccApollo.mAllowUseWifisCellsJson = toggle.fiftyninebiqhij().
                        fiftyninedehiwnahj("allow_use_wifis_cells_json", 0) == 1;

                ccApollo.isAllowLowConfidenceHelperOpen = toggle.fiftyninebiqhij().
                        fiftyninedehiwnahj("low_confidence_helper_open", 0) == 1;
                // Read with a literal 3000, which equals the field initializer 3 * 1000.
                ccApollo.mDriftAndLowConfidenceStatusOverTimeThreshold = toggle.fiftyninebiqhij()
                        .fiftyninedehiwnahj("drift_low_conf_over_time_threshold", 3000);

                ccApollo.mAllowControlGpsLogFrequency = toggle.fiftyninebiqhij().
                        fiftyninedehiwnahj("allow_control_gps_log_frequency", 0) == 1;
                // The default 15000 matches the field initializer and the constant that
                // getGpsLogFrequency returns when control is off.
                ccApollo.mGpsLogFrequency = toggle.fiftyninebiqhij()
                        .fiftyninedehiwnahj("gps_log_frequency", 15000);

                ccApollo.mOElapsedAbnormal = toggle.fiftyninebiqhij().
                        fiftyninedehiwnahj("o_elapsed_abnormal", 0) == 1;

               ccApollo.mLocPermissionStatusUpdateTimeBuffer =  toggle.fiftyninebiqhij()
                       .fiftyninedehiwnahj("loc_permission_time_buffer",10);
            } else {
                tag = "init " + "use default: ";
            }
            // Logs which branch was taken, followed by the holder's toString.
            LogHelper.write(tag + ccApollo);
        }
    }


    /**
     * The constructor is private, yet ApolloProxy can still create this holder, because an
     * enclosing class can reach the private members of its nested classes. Code outside
     * ApolloProxy cannot create one.
     */
    public static class LocsdkCommonControlApollo {

        private LocsdkCommonControlApollo() {
        }

        /**
         * 3 * 1000 = 3000.
         */
        public int mAnrCacheTimeMillis = 3 * 1000;
        public int mReqWifiCellCacheTimeSecond = 15;
        public boolean mAllowUseWifisCellsJson = true;

        public boolean isAllowLowConfidenceHelperOpen = false;

        public int mDriftAndLowConfidenceStatusOverTimeThreshold = 3 * 1000;
        public boolean mAllowControlGpsLogFrequency = false;
        /**
         * 15 * 1000 = 15000. getGpsLogFrequency returns this field only when
         * mAllowControlGpsLogFrequency is true.
         */
        public int mGpsLogFrequency = 15 * 1000;
        public boolean mOElapsedAbnormal = false;
        public int mLocPermissionStatusUpdateTimeBuffer = 0;


        @Override
        public String toString() {
            return "LocsdkCommonControlApollo{" +
                    "mAnrCacheTimeMillis=" + mAnrCacheTimeMillis +
                    ", mReqWifiCellCacheTimeSecond=" + mReqWifiCellCacheTimeSecond +
                    ", mAllowUseWifisCellsJson=" + mAllowUseWifisCellsJson +
                    ", isAllowLowConfidenceHelperOpen=" + isAllowLowConfidenceHelperOpen +
                    ", " + "mDriftAndLowConfidenceStatusOverTimeThreshold=" + mDriftAndLowConfidenceStatusOverTimeThreshold +
                    ", mAllowControlGpsLogFrequency=" + mAllowControlGpsLogFrequency +
                    ", mGpsLogFrequency=" + mGpsLogFrequency +
                    ", mOElapsedAbnormal=" + mOElapsedAbnormal +
                    ", mLocPermissionStatusUpdateTimeBuffer=" + mLocPermissionStatusUpdateTimeBuffer +
                    '}';
        }
    }

    /**
     * Calls loadCommonControl first, so commonControl has been assigned before the field is read.
     * All common-control getters follow this pattern.
     */
    public static boolean isAllowUseWifisCellsJson() {
        loadCommonControl();
        return commonControl.mAllowUseWifisCellsJson;
    }

    public static int getAnrCacheTimeMillis() {
        loadCommonControl();
        return commonControl.mAnrCacheTimeMillis;
    }

    /**
     * Cache for getStartPointRequestWifiLocApollo.
     */
    public static StartPointRequestWifiLocApollo sStartPointRequestWifiLocApollo;

    /**
     * isOpen comes from the toggle's on state alone, not from any value read from the experiment.
     */
    public static class StartPointRequestWifiLocApollo {
        public boolean isOpen = false;
        public int reqMinThreshold = 30000;
        public int lastValidWifiTimeThreshold = 30000;

        @Override
        public String toString() {
            return "StartPointRequestWifiLocApollo{" +
                    "isOpen=" + isOpen +
                    ", reqMinThreshold=" + reqMinThreshold +
                    ", lastValidWifiTimeThreshold=" + lastValidWifiTimeThreshold +
                    '}';
        }
    }

    /**
     * Publishes the holder before the reads, unlike getSysLocCacheParams, so a failing read leaves
     * defaults cached. The local is named orderPoiControlApollo but holds a
     * StartPointRequestWifiLocApollo.
     */
    public static StartPointRequestWifiLocApollo getStartPointRequestWifiLocApollo() {
        if (sStartPointRequestWifiLocApollo == null) {
            StartPointRequestWifiLocApollo orderPoiControlApollo = new StartPointRequestWifiLocApollo();
            sStartPointRequestWifiLocApollo = orderPoiControlApollo;
            IToggle toggle = Apollo.fiftyninendqqf("map_locsdk_start_point_request_wifi_control");
            if (toggle.fiftynineiwnxg()) {
                orderPoiControlApollo.isOpen = true;
                // The keys here are camelCase and match the field names, unlike the snake_case
                // keys used by the other holders.
                orderPoiControlApollo.reqMinThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("reqMinThreshold", 30000);
                orderPoiControlApollo.lastValidWifiTimeThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("lastValidWifiTimeThreshold", 30000);
            }
            LogHelper.write("getStartPointRequestWifiLocApollo :" + sStartPointRequestWifiLocApollo.toString());
        }
        return sStartPointRequestWifiLocApollo;
    }

    /**
     * Cache for getOrderPoiControlApollo.
     */
    public static OrderPoiControlApollo sOrderPoiControlApollo;

    public static class OrderPoiControlApollo {
        public boolean isOpen = false;
        public int driftDistThreshold = 100000;
        public int cacheWifiDistThreshold = 30000;
        public int currentWifiDistThreshold = 100000;
        /**
         * 7200000 = 2 * 60 * 60 * 1000.
         */
        public int wifiValidThreshold = 7200000;
        public int validLocDistThreshold = 3000;
        public int validDistBuffer = 10000;

        @Override
        public String toString() {
            return "OrderPoiControlApollo{" +
                    "isOpen=" + isOpen +
                    ", driftDistThreshold=" + driftDistThreshold +
                    ", cacheWifiDistThreshold=" + cacheWifiDistThreshold +
                    ", currentWifiDistThreshold=" + currentWifiDistThreshold +
                    ", wifiValidThreshold=" + wifiValidThreshold +
                    ", validLocDistThreshold=" + validLocDistThreshold +
                    ", validDistBuffer=" + validDistBuffer +
                    '}';
        }
    }

    /**
     * Follows the same publish-then-read order as getStartPointRequestWifiLocApollo, with
     * camelCase keys equal to the field names. The toggle is consulted only on the first call.
     */
    public static OrderPoiControlApollo getOrderPoiControlApollo() {
        if (sOrderPoiControlApollo == null) {
            OrderPoiControlApollo orderPoiControlApollo = new OrderPoiControlApollo();
            sOrderPoiControlApollo = orderPoiControlApollo;
            IToggle toggle = Apollo.fiftyninendqqf("map_locsdk_order_poi_control");
            if (toggle.fiftynineiwnxg()) {
                orderPoiControlApollo.isOpen = true;
                orderPoiControlApollo.driftDistThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("driftDistThreshold", 100000);
                orderPoiControlApollo.cacheWifiDistThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("cacheWifiDistThreshold", 30000);
                orderPoiControlApollo.currentWifiDistThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("currentWifiDistThreshold", 100000);
                orderPoiControlApollo.wifiValidThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("wifiValidThreshold", 7200000);
                orderPoiControlApollo.validLocDistThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("validLocDistThreshold", 3000);
                orderPoiControlApollo.validDistBuffer = toggle.fiftyninebiqhij().fiftyninedehiwnahj("validDistBuffer", 10000);
            }
            LogHelper.write("getOrderPoiControlApollo :" + sOrderPoiControlApollo.toString());
        }
        return sOrderPoiControlApollo;
    }


    /**
     * Tri-state: null means not read yet. After the first call to the method of the same name, it
     * holds the toggle's on state for the rest of the process. A field and a method may share a
     * name because Java keeps them in separate namespaces.
     */
    public static Boolean isAllowUploadJumpGPS;

    public static boolean isAllowUploadJumpGPS() {
        if (isAllowUploadJumpGPS == null) {
            IToggle toggle = Apollo.fiftyninendqqf("map_locsdk_upload_jump_gps_control");
            isAllowUploadJumpGPS = toggle.fiftynineiwnxg();
            LogHelper.write("isAllowUploadJumpGPS :" + isAllowUploadJumpGPS);
        }

        // Unboxed on return. It cannot be null here, because the branch above assigns it whenever
        // it was null.
        return isAllowUploadJumpGPS;
    }

    /**
     * Loads the sample value once, then asks OmegaUtils.isHitSample on every call. A stored 0
     * short-circuits to false without calling isHitSample. A configured -1 leaves the sentinel in
     * place, so the toggle is read again on each call and the result is always false.
     */
    public static boolean isGnssStatusUploadAllowed() {
        if (-1 == omegaUploadSample) {
            // Despite the local's name, this reads the GNSS-status upload toggle.
            IToggle selfRecoverNoiseFilterToggle = Apollo.fiftyninendqqf("gnss_status_omega_upload_control");
            if (selfRecoverNoiseFilterToggle.fiftynineiwnxg()) {
                omegaUploadSample = selfRecoverNoiseFilterToggle.fiftyninebiqhij().
                        fiftyninedehiwnahj("sample", 0);
            } else {
                omegaUploadSample = 0;
            }


        }
        // Both checks are needed: 0 comes from an off toggle or a 0 sample, and -1 from a
        // configured -1 that left the sentinel in place.
        return ((0 != omegaUploadSample) && (-1 != omegaUploadSample))
                && OmegaUtils.isHitSample(omegaUploadSample);
    }

    public static int getDriftAndLowConfidenceStatusOverTimeThreshold() {
        loadCommonControl();
        return commonControl.mDriftAndLowConfidenceStatusOverTimeThreshold;
    }

    public static boolean isOElapsedAbnormal() {
        loadCommonControl();
        return commonControl.mOElapsedAbnormal;
    }

    /**
     * Returns the configured value only when the allow flag is on; otherwise it returns the
     * constant 15000. An unset allow flag and an unconfigured frequency therefore give the same
     * result. The int widens to long.
     */
    public static long getGpsLogFrequency() {
        loadCommonControl();
        if (commonControl.mAllowControlGpsLogFrequency) {
            return commonControl.mGpsLogFrequency;
        }
        return 15 * 1000;

    }

    /**
     * Returns the raw IToggle so callers can check it and read its experiment themselves. Nothing
     * is cached.
     */
    public static IToggle getRecoveryStrategyToggle() {
        return Apollo.fiftyninendqqf("map_locsdk_recovery_strategy");
    }

    /**
     * Instance method that uses no instance state. Like the other plain getters here, it looks the
     * toggle up again on each call.
     */
    public boolean isUseFlp() {
        return Apollo.fiftyninendqqf("loc_sdk_use_flp").fiftynineiwnxg();
    }

    public boolean isWriteLogInDrivingRecorder() {
        return Apollo.fiftyninendqqf("locsdk_write_log_in_driving_recorder").fiftynineiwnxg();
    }

    /**
     * Reads whichever name toggleName holds at call time. Call it again after setToggleName so
     * that useDidi follows the new name.
     */
    public void refreshUseDidiToggle() {
        useDidi = Apollo.fiftyninendqqf(toggleName).fiftynineiwnxg();
        LogHelper.forceWrite("-ApolloProxy- apollo toggle to use didi? " + useDidi + ", toggle name=" + toggleName);
    }

    public boolean isUsePathLogger() {
        return Apollo.fiftyninendqqf("locsdk_use_path_logger").fiftynineiwnxg();
    }

    /**
     * Returns a constant false without consulting any toggle.
     */
    public boolean isAlwaysOff() {
        return false;
    }

    /**
     * Both conditions must hold: the toggle is on, and the key's string equals "true" ignoring
     * case. For example, "TRUE" passes but "1" does not.
     */
    public boolean isReplaceGoogleFlp() {
        IToggle globalStrategy = Apollo.fiftyninendqqf("locsdk_global_didinlp_strategy");
        return globalStrategy.fiftynineiwnxg() && "true".equalsIgnoreCase(globalStrategy.fiftyninebiqhij().fiftynineeokcbje("replace_googleflp", "false"));
    }

    /**
     * With the toggle on, the int-typed read defaults to 1, so checking is on unless another
     * number is configured. With the toggle off, the result is false.
     */
    public boolean isCheckBearing() {
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_global_didinlp_strategy");
        if (toggle.fiftynineiwnxg()) {
            return 1 == toggle.fiftyninebiqhij().fiftynineeokcbje("check_bearing", 1);
        }
        return false;
    }

    /**
     * Requires the exact string "1", so "true" or " 1" does not count.
     */
    public boolean isAdjustLocTime() {
        IToggle apolloToggle = Apollo.fiftyninendqqf("ddlocsdk_ntp_enabled");
        return apolloToggle.fiftynineiwnxg() && "1".equals(apolloToggle.fiftyninebiqhij().fiftynineeokcbje("adjust_loc_time", "0"));
    }

    public boolean isAdjustLocTimeMoment() {
        IToggle apolloToggle = Apollo.fiftyninendqqf("ddlocsdk_ntp_enabled");
        return apolloToggle.fiftynineiwnxg() && "1".equals(apolloToggle.fiftyninebiqhij().fiftynineeokcbje("adjust_loc_time_moment", "0"));
    }

    /**
     * The same toggle gates isAdjustLocTime, isAdjustLocTimeMoment, getTimediffCacheToleranceMs,
     * getBootUtcToleranceMs and isUseStandardTimeRef. Turning it off disables all of them at once.
     */
    public boolean isNtpEnabled() {
        return Apollo.fiftyninendqqf("ddlocsdk_ntp_enabled").fiftynineiwnxg();
    }

    /**
     * Returns null when off; otherwise a six-int array whose positions are fixed by the order
     * below. isReverseAddressEnabled checks the same toggle.
     */
    public int[] getReverseAddressParams() {
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_reverse_address");
        if (toggle.fiftynineiwnxg()) {
            // Index 0 is min_dis_meter (default 1000), 1 is min_time_second (60), and 2 to 5 are
            // the four flags and limits, each with default 0.
            return new int[]{
                    toggle.fiftyninebiqhij().fiftyninedehiwnahj("min_dis_meter", 1000),
                    toggle.fiftyninebiqhij().fiftyninedehiwnahj("min_time_second", 60),
                    toggle.fiftyninebiqhij().fiftyninedehiwnahj("save_to_local", 0),
                    toggle.fiftyninebiqhij().fiftyninedehiwnahj("use_none_gps", 0),
                    toggle.fiftyninebiqhij().fiftyninedehiwnahj("track_diff_city", 0),
                    toggle.fiftyninebiqhij().fiftyninedehiwnahj("track_restrict_distance", 0),
            };
        }
        return null;
    }

    /**
     * The read's result type follows its default argument, so an int default gives an int percent
     * of 0.
     */
    public int getStatDispatchPercent() {
        IToggle apolloToggle = Apollo.fiftyninendqqf("ddlocsdk_stat_dispatch_enabled");
        if (apolloToggle.fiftynineiwnxg()) {
            return apolloToggle.fiftyninebiqhij().fiftynineeokcbje("stat_percent", 0);
        }
        return 0;
    }

    /**
     * Index 0 is the interrupt time threshold (default 6.0) and index 1 the cache sample time
     * (1.0). Returns null when off.
     */
    public double[] getGpsInterruptOmegaParams() {
        IToggle apolloToggle = Apollo.fiftyninendqqf("gps_interrupt_omega_params_config");
        if (apolloToggle.fiftynineiwnxg()) {
            return new double[]{
                    apolloToggle.fiftyninebiqhij().fiftyninenvcdvzxzu("gps_interrupt_time_threshold", 6.0),
                    apolloToggle.fiftyninebiqhij().fiftyninenvcdvzxzu("gps_status_cache_sample_time", 1.0),
            };
        }
        return null;
    }

    public boolean isFixLoadFromGpsCrash() {
        return Apollo.fiftyninendqqf("is_fix_load_from_gps_crash").fiftynineiwnxg();
    }

    /**
     * Instance method that reads the shared static common-control holder, so its value is fixed
     * after the first load.
     */
    public int getReqWifiCellCacheTimeSecond() {
        loadCommonControl();
        return commonControl.mReqWifiCellCacheTimeSecond;
    }

    public boolean isStopRequestNtpTimeDiff() {
        return Apollo.fiftyninendqqf("locsdk_stop_request_ntp_time_diff").fiftynineiwnxg();
    }

    /**
     * Shares its toggle with getNtpStatSampleRate and getLocTimeMonotonicStatPercent but reads its
     * own percentage key.
     */
    public int getLocTimediffStatPercent() {
        IToggle apolloToggle = Apollo.fiftyninendqqf("ddlocsdk_ntp_stat_enabled");
        if (apolloToggle.fiftynineiwnxg()) {
            return apolloToggle.fiftyninebiqhij().fiftynineeokcbje("loc_timediff_stat_percent", 0);
        }
        return 0;
    }

    /**
     * Shares its toggle with isCheckBearing, getReplaceWifiSet and the other replacement getters
     * above and below.
     */
    public long getReplaceGoogleFlpMinDurationMs() {
        IToggle globalStrategy = Apollo.fiftyninendqqf("locsdk_global_didinlp_strategy");
        if (globalStrategy.fiftynineiwnxg()) {
            // 1000 * 60 * 2L = 120,000 ms, or 2 minutes. The L suffix makes the default a Long,
            // which matches the long return type.
            return globalStrategy.fiftyninebiqhij().fiftynineeokcbje("replace_googleflp_min_duration_ms", 1000 * 60 * 2L);
        }
        return 1000 * 60 * 2L;
    }

    public boolean isCellRssiOptm() {
        return Apollo.fiftyninendqqf("locsdk_cell_rssi_optm").fiftynineiwnxg();
    }

    /**
     * Maps on to 100 and off to 0 without reading the experiment.
     */
    public int getNtpStatSampleRate() {
        return Apollo.fiftyninendqqf("ddlocsdk_ntp_stat_enabled").fiftynineiwnxg() ? 100 : 0;
    }

    /**
     * Gives 0 when off. When on, the read defaults to level 2.
     */
    public int getSimulateGpsFilterLevel() {
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_simluate_gps_filter");
        if (toggle.fiftynineiwnxg()) {
            return toggle.fiftyninebiqhij().fiftynineeokcbje("filter_level", 2);
        }
        return 0;
    }

    public boolean isStopNtpTimeUpdateForGps() {
        return Apollo.fiftyninendqqf("locsdk_stop_ntp_time_update_for_gps").fiftynineiwnxg();
    }

    public boolean isGlobalDidiNlpEnabled() {
        return Apollo.fiftyninendqqf("locsdk_global_didinlp_enabled").fiftynineiwnxg();
    }

    /**
     * Returns 0 both when off and as the read default.
     */
    public int getDidiNlpStatPercent() {
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_didinlp_stat_request");
        if (toggle.fiftynineiwnxg()) {
            return toggle.fiftyninebiqhij().fiftynineeokcbje("stat_percent", 0);
        }
        return 0;
    }

    public boolean isAlwaysScanWifi() {
        return Apollo.fiftyninendqqf("locsdk_always_scan_wifi").fiftynineiwnxg();
    }

    public boolean isAddGpsStatusInHuawei() {
        return Apollo.fiftyninendqqf("locsdk_add_gps_status_in_huawei").fiftynineiwnxg();
    }

    public boolean isReverseAddressEnabled() {
        return Apollo.fiftyninendqqf("locsdk_reverse_address").fiftynineiwnxg();
    }

    /**
     * Reads a stat_percent key from its own toggle. getStatDispatchPercent reads a key of the same
     * name, but from a different toggle.
     */
    public int getReplaceGoogleFlpStatPercent() {
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_global_didinlp_strategy");
        if (toggle.fiftynineiwnxg()) {
            return toggle.fiftyninebiqhij().fiftynineeokcbje("stat_percent", 0);
        }
        return 0;
    }

    /**
     * The int default 0 widens to the long return.
     */
    public long getTimediffCacheToleranceMs() {
        IToggle apolloToggle = Apollo.fiftyninendqqf("ddlocsdk_ntp_enabled");
        if (apolloToggle.fiftynineiwnxg()) {
            return apolloToggle.fiftyninebiqhij().fiftynineeokcbje("timediff_cache_tolerance_ms", 0);
        }
        return 0;
    }

    /**
     * 当节流后，强制回调超时场景的超时大小限制，例如 10s，提前一些回调，默认0.95f
     */
    public float getDirectNotifyIntervalRate() {
        // Handles both a null toggle and an off toggle by returning 0.95f, the same value as the
        // read default.
        IToggle apolloToggle = Apollo.fiftyninendqqf("locsdk_direct_notify_interval_rate");
        if (apolloToggle != null && apolloToggle.fiftynineiwnxg()) {
            return apolloToggle.fiftyninebiqhij().fiftynineeokcbje("rate", 0.95f);
        }
        return 0.95f;
    }

    /**
     * The sense is inverted: an off toggle enables retry. An on toggle enables it only when
     * optm_retry is 1, so switching the toggle on with the default 0 turns retry off.
     */
    public boolean isRequestOptmRetry() {
        IToggle apolloToggle = Apollo.fiftyninendqqf("locsdk_didinlp_request_optm_v2");
        if (!apolloToggle.fiftynineiwnxg()) {
            return true;
        } else {
            Integer optmRetry = apolloToggle.fiftyninebiqhij().fiftynineeokcbje("optm_retry", 0);
            return optmRetry == 1;
        }
    }

    /**
     * Long.MAX_VALUE is both the off result and the read default.
     */
    public long getBootUtcToleranceMs() {
        IToggle toggle = Apollo.fiftyninendqqf("ddlocsdk_ntp_enabled");
        if (toggle.fiftynineiwnxg()) {
            return toggle.fiftyninebiqhij().fiftynineeokcbje("boot_utc_tolerance_ms", Long.MAX_VALUE);
        }
        return Long.MAX_VALUE;
    }

    /**
     * The configured value is multiplied by 1000 * 60, so the default 30 gives 1,800,000. The long
     * default keeps the product in long arithmetic, and the off branch 30 * 1000 * 60L also yields
     * 1,800,000.
     */
    public long getGpsLongTimeNoSignalThresholdMs() {
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_gps_long_time_no_signal_config");
        if (toggle.fiftynineiwnxg()) {
            return toggle.fiftyninebiqhij().fiftynineeokcbje("threshold_time", 30L) * 1000 * 60;
        }
        return 30 * 1000 * 60L;
    }

    public boolean isToastShow() {
        return Apollo.fiftyninendqqf("locsdk_toast_show").fiftynineiwnxg();
    }

    /**
     * Shares its toggle with getNtpStatSampleRate. The percentage defaults to 0.
     */
    public int getLocTimeMonotonicStatPercent() {
        IToggle apolloToggle = Apollo.fiftyninendqqf("ddlocsdk_ntp_stat_enabled");
        if (apolloToggle.fiftynineiwnxg()) {
            return apolloToggle.fiftyninebiqhij().fiftynineeokcbje("loctime_monotonic_stat_percent", 0);
        }
        return 0;
    }

    public boolean isGpsManagerGetGpsStatus() {
        return Apollo.fiftyninendqqf("locsdk_gps_manager_get_gps_status").fiftynineiwnxg();
    }

    /**
     * Returns a new set on each call, possibly empty and never null. Entries are split on ";",
     * trimmed and lower-cased. For example, "AA:BB;;Cc" gives {"aa:bb", "cc"}, and "AA;aa"
     * collapses to {"aa"}.
     */
    public Set<String> getReplaceWifiSet() {
        Set<String> wifiMacSet = new HashSet<>();
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_global_didinlp_strategy");
        if (toggle.fiftynineiwnxg()) {
            String wifi = toggle.fiftyninebiqhij().fiftynineeokcbje("replace_wifi", "");
            if (!TextUtils.isEmpty(wifi)) {
                String[] strs = wifi.split(";");
                if (strs != null && strs.length > 0) {
                    for (String s : strs) {
                        if (!TextUtils.isEmpty(s)) {
                            wifiMacSet.add(s.trim().toLowerCase());
                        }
                    }
                }
            }
        }
        return wifiMacSet;
    }

    /**
     * Uses the same inverted sense as isRequestOptmRetry on the same toggle: off means true, and
     * on needs optm_queue equal to 1.
     */
    public boolean isRequestOptmQueue() {
        IToggle apolloToggle = Apollo.fiftyninendqqf("locsdk_didinlp_request_optm_v2");
        if (!apolloToggle.fiftynineiwnxg()) {
            return true;
        } else {
            Integer optmQueue = apolloToggle.fiftyninebiqhij().fiftynineeokcbje("optm_queue", 0);
            return optmQueue == 1;
        }
    }

    public boolean isAllowLowPowerGpsMode() {
        return Apollo.fiftyninendqqf("locsdk_allow_low_power_gps_mode").fiftynineiwnxg();
    }

    /**
     * Compared as an int, unlike isAdjustLocTime, which compares the string "1".
     */
    public boolean isUseStandardTimeRef() {
        IToggle apolloToggle = Apollo.fiftyninendqqf("ddlocsdk_ntp_enabled");
        return apolloToggle.fiftynineiwnxg() && 1 == apolloToggle.fiftyninebiqhij().fiftynineeokcbje("use_standard_timeref", 0);
    }

    public boolean isAllowTraceAp() {
        return Apollo.fiftyninendqqf("locsdk_allow_trace_ap").fiftynineiwnxg();
    }

    public boolean isNlpRequestCellInfo5g() {
        return Apollo.fiftyninendqqf("locsdk_nlp_reqeust_cell_info_5g").fiftynineiwnxg();
    }

    /**
     * The string must equal "true" exactly and case-sensitively, unlike the case-insensitive check
     * in the replacement flag above.
     */
    public boolean isUseBluetoothAbsoluteLoc() {
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_use_bluetooth_absolute_loc");
        String enable;
        if (toggle.fiftynineiwnxg()) {
            enable = toggle.fiftyninebiqhij().fiftynineeokcbje("apply_loc", "false");
            return enable.equals("true");
        }
        return false;
    }

    /**
     * Shares its toggle with isStartBluetoothTransfer but reads the force_start_at_user_off key
     * instead of start.
     */
    public boolean isForceStartAtUserOff() {
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_start_bluetooth_transfer");
        String enable;
        if (toggle.fiftynineiwnxg()) {
            enable = toggle.fiftyninebiqhij().fiftynineeokcbje("force_start_at_user_off", "false");
            return enable.equals("true");
        }
        return false;
    }

    /**
     * Reads a key named start, as isStartBluetoothTransfer does, but from a separate toggle.
     */
    public boolean isGpsStuckStatStart() {
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_gps_stuck_stat");
        String enable;
        if (toggle.fiftynineiwnxg()) {
            enable = toggle.fiftyninebiqhij().fiftynineeokcbje("start", "false");
            return enable.equals("true");
        }
        return false;
    }

    public boolean isStartBluetoothTransfer() {
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_start_bluetooth_transfer");
        String enable;
        if (toggle.fiftynineiwnxg()) {
            enable = toggle.fiftyninebiqhij().fiftynineeokcbje("start", "false");
            return enable.equals("true");
        }
        return false;
    }

    /**
     * Values are read as strings of seconds and converted: the default "30", built by 30L + "",
     * gives 30000, and "0" gives 0. A non-numeric string makes Long.parseLong throw. The exception
     * is caught and printed, and the method then returns null, as it does for an off toggle.
     */
    public long[] getContinuousOptimizeIntervals() {
        IToggle toggle = Apollo.fiftyninendqqf("location_continuous_optimize_toggle");
        if (toggle.fiftynineiwnxg()) {
            IExperiment experiment = toggle.fiftyninebiqhij();
            String gps2networkStr = experiment.fiftynineeokcbje("gps2network_interval", 30L + "");
            String wifi2cellStr = experiment.fiftynineeokcbje("wifi2cell_interval", "0");
            long[] intervals = new long[2];
            try {
                intervals[0] = Long.parseLong(gps2networkStr) * 1000;
                intervals[1] = Long.parseLong(wifi2cellStr) * 1000;
                return intervals;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public long[] getWrongTimestampJumpParams() {
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_filter_wrong_timestamp_jump_gps");
        if (toggle.fiftynineiwnxg()) {
            IExperiment experiment = toggle.fiftyninebiqhij();
            // 30 * 60 * 1000L = 1,800,000. Index 0 holds this interval and index 1 the jump speed
            // (default 200).
            long intervalActual = (long) experiment.fiftynineeokcbje("interval_more_than_actual", 30 * 60 * 1000L);
            long jumpSpeed = (long) experiment.fiftynineeokcbje("jump_speed", 200L);
            return new long[]{intervalActual, jumpSpeed};
        }
        return null;
    }

    /**
     * Returns -1L both when off and as the read default.
     */
    public long getLastCellValidTime() {
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_last_cell_config");
        if (toggle.fiftynineiwnxg()) {
            return toggle.fiftyninebiqhij().fiftynineeokcbje("valid_time", -1L);
        }
        return -1L;
    }

    /**
     * 获取网络定位请求间隔
     *
     * @return 普通定位间隔与融合定位间隔，单位毫秒
     */
    public long[] getNlpRequestIntervals() {
        // Configured seconds are multiplied by 1000, so the defaults 20 and 10 give 20000 and
        // 10000. Returns null when off.
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_nlp_request_configure");
        if (toggle.fiftynineiwnxg()) {
            IExperiment experiment = toggle.fiftyninebiqhij();
            long normal = experiment.fiftynineeokcbje("normal_interval", 20L);
            long fusion = experiment.fiftynineeokcbje("fusion_interval", 10L);
            return new long[]{normal * 1000, fusion * 1000};
        }
        return null;
    }

    /**
     * Returns the same host string for an off toggle as the read default.
     */
    public String getNtpServer() {
        IToggle toggle = Apollo.fiftyninendqqf("didilocsdk_ntp_server_config");
        if (toggle.fiftynineiwnxg()) {
            return toggle.fiftyninebiqhij().fiftynineeokcbje("server", "2.android.pool.ntp.org");
        }
        return "2.android.pool.ntp.org";
    }

    /**
     * 配置：多久上传轨迹 默认30分钟
     */
    public long getUploadTraceInterval() {
        // 30 * 60 * 1000L = 1,800,000.
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_upload_trace_interval");
        if (toggle.fiftynineiwnxg()) {
            return toggle.fiftyninebiqhij().fiftynineeokcbje("locsdk_upload_trace_interval_value", 30 * 60 * 1000L);
        }
        return 30 * 60 * 1000L;
    }

    /**
     * isOpen is derived from the threshold rather than read. An on toggle with threshold 0, the
     * default, still leaves the feature closed.
     */
    public static class DriftWifiTraceParams {
        public boolean isOpen = false;
        public int longTimeDriftThreshold = 0;
        /**
         * 15 * 60 * 1000 = 900,000.
         */
        public int longTimeDriftReqWifiTimeThreshold = 15 * 60 * 1000;

        @Override
        public String toString() {
            return "DriftWifiTraceParams{" +
                    "longTimeDriftThreshold=" + longTimeDriftThreshold +
                    ", longTimeDriftReqWifiTimeThreshold=" + longTimeDriftReqWifiTimeThreshold +
                    '}';
        }
    }

    public static DriftWifiTraceParams sDriftWifiTraceParams;

    /**
     * Like getStartPointRequestWifiLocApollo, publishes the holder before reading, and reads the
     * toggle only on the first call.
     */
    public static DriftWifiTraceParams getDriftWifiTraceParams() {
        if (sDriftWifiTraceParams == null) {
            DriftWifiTraceParams p = new DriftWifiTraceParams();
            sDriftWifiTraceParams = p;
            IToggle toggle = Apollo.fiftyninendqqf("loc_sdk_dirft_wifi_trace_config");
            if (toggle.fiftynineiwnxg()) {
                p.longTimeDriftThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("long_time_drift_threshold", 0);
                p.longTimeDriftReqWifiTimeThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("long_time_drift_req_wifi_threshold", 15 * 60 * 1000);
                // True only for a positive threshold. For example, 5 gives true, while 0 or -3
                // gives false.
                p.isOpen = p.longTimeDriftThreshold > 0;
            }
            LogHelper.write("[DriftWifiTraceParams]" + " = > " + p.toString());
        }
        return sDriftWifiTraceParams;
    }


    /**
     * Returns 500 both when off and as the read default. isCatchExceptionOnAndroidQ shares this
     * toggle.
     */
    public static int getRequestCellTimeoutOnAndroidQ() {
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_request_cell_on_android_q");
        if (toggle.fiftynineiwnxg()) {
            return toggle.fiftyninebiqhij().fiftynineeokcbje("timeout", 500);
        }
        return 500;
    }

    /**
     * Requires the exact string "true".
     */
    public static boolean isCatchExceptionOnAndroidQ() {
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_request_cell_on_android_q");
        if (toggle.fiftynineiwnxg()) {
            return "true".equals(toggle.fiftyninebiqhij().fiftynineeokcbje("catch_exception", "false"));
        }
        return false;
    }

    public static boolean isRefreshCellInfoOnDoubleCard() {
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_refresh_cell_info_on_double_card");
        return toggle.fiftynineiwnxg();
    }

    /**
     * Each of the three second values is multiplied by 1000, so the defaults 15, 120 and 0 give
     * 15000, 120000 and 0. The positions follow the key order shown. Returns null when off.
     */
    public static long[] getRefreshWifiIntervals() {
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_refresh_wifi");
        if (toggle.fiftynineiwnxg()) {
            IExperiment experiment = toggle.fiftyninebiqhij();
            return new long[]{
                    1000 * experiment.fiftynineeokcbje("scan_interval", 15L), // 扫描间隔
                    1000 * experiment.fiftynineeokcbje("receive_time_expired_interval", 120L), // 扫描广播接受不到的间隔
                    1000 * experiment.fiftynineeokcbje("scan_result_time_expired_interval", 0L), // 扫描广播回来了，callback却没有回来的间隔
            };
        }
        return null;
    }


    @NonNull
    public static LocsdkCacheLocParams getLocsdkCacheLocParams() {
        LocsdkCacheLocParams params = new LocsdkCacheLocParams();
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_cache_loc_params");
        if (toggle.fiftynineiwnxg()) {
            // Becomes true only for exactly 1.
            params.save_to_local = toggle.fiftyninebiqhij().fiftyninedehiwnahj("save_to_local", 0) == 1;

            params.req_nlp_cell_precells_count = toggle.fiftyninebiqhij().fiftyninedehiwnahj("req_nlp_cell_precells_count", params.req_nlp_cell_precells_count);
            params.req_nlp_pre_gps_count = toggle.fiftyninebiqhij().fiftyninedehiwnahj("req_nlp_pre_gps_count", params.req_nlp_pre_gps_count);
            params.req_nlp_pre_sys_nlp_count = toggle.fiftyninebiqhij().fiftyninedehiwnahj("req_nlp_pre_sys_nlp_count", params.req_nlp_pre_sys_nlp_count);
            params.req_nlp_pre_nlp_count = toggle.fiftyninebiqhij().fiftyninedehiwnahj("req_nlp_pre_nlp_count", params.req_nlp_pre_nlp_count);

            params.req_union_nlp_cell_precells_count = toggle.fiftyninebiqhij().fiftyninedehiwnahj("req_union_nlp_cell_precells_count", params.req_union_nlp_cell_precells_count);
            params.req_union_nlp_pre_gps_count = toggle.fiftyninebiqhij().fiftyninedehiwnahj("req_union_nlp_pre_gps_count", params.req_union_nlp_pre_gps_count);
            params.req_union_nlp_pre_sys_nlp_count = toggle.fiftyninebiqhij().fiftyninedehiwnahj("req_union_nlp_pre_sys_nlp_count", params.req_union_nlp_pre_sys_nlp_count);
            params.req_union_nlp_pre_nlp_count = toggle.fiftyninebiqhij().fiftyninedehiwnahj("req_union_nlp_pre_nlp_count", params.req_union_nlp_pre_nlp_count);

            // The key ends in _count, while the field is req_union_nlp_loc_history.
            params.req_union_nlp_loc_history = toggle.fiftyninebiqhij().fiftyninedehiwnahj("req_union_nlp_loc_history_count", params.req_union_nlp_loc_history);

            LogHelper.write("NetUnion: Apollo getLocsdkCacheLocParams allow:" + params.toString());
            return params;
        }
        LogHelper.write("NetUnion: Apollo getLocsdkCacheLocParams not allow:" + params.toString());
        return params;
    }

    /**
     * req_union_wifi_cell_cache_time is never assigned by getLocsdkCacheLocParams, so it keeps its
     * initial 15 unless other code sets it.
     */
    public static class LocsdkCacheLocParams {
        public boolean save_to_local = true;

        public int req_nlp_cell_precells_count = 5;
        public int req_nlp_pre_gps_count = 5;
        public int req_nlp_pre_sys_nlp_count = 5;
        public int req_nlp_pre_nlp_count = 5;

        public int req_union_nlp_cell_precells_count = 3;
        public int req_union_nlp_pre_gps_count = 3;
        public int req_union_nlp_pre_sys_nlp_count = 3;
        public int req_union_nlp_pre_nlp_count = 2;

        public int req_union_nlp_loc_history = 20;

        public int req_union_wifi_cell_cache_time = 15;    // sec

        @Override
        public String toString() {
            return "LocsdkCacheLocParams{"
                    + "save_to_local="
                    + save_to_local
                    + ", req_nlp_cell_precells_count="
                    + req_nlp_cell_precells_count
                    + ", req_nlp_pre_gps_count="
                    + req_nlp_pre_gps_count
                    + ", req_nlp_pre_sys_nlp_count="
                    + req_nlp_pre_sys_nlp_count
                    + ", req_nlp_pre_nlp_count="
                    + req_nlp_pre_nlp_count
                    + ", req_union_nlp_cell_precells_count="
                    + req_union_nlp_cell_precells_count
                    + ", req_union_nlp_pre_gps_count="
                    + req_union_nlp_pre_gps_count
                    + ", req_union_nlp_pre_sys_nlp_count="
                    + req_union_nlp_pre_sys_nlp_count
                    + ", req_union_nlp_pre_nlp_count="
                    + req_union_nlp_pre_nlp_count
                    + ", req_union_nlp_loc_history="
                    + req_union_nlp_loc_history
                    + ", req_union_wifi_cell_cache_time=" + req_union_wifi_cell_cache_time
                    + "}";
        }
    }

    /**
     * Builds a new scene holder on each call. allowed is set only when the toggle is on; otherwise
     * every field keeps whatever the holder's constructor gave it.
     */
    public static DIDISceneHelper.DIDISceneApollo getLocSceneParams() {
        DIDISceneHelper.DIDISceneApollo p = new DIDISceneHelper.DIDISceneApollo();
        IToggle toggle = Apollo.fiftyninendqqf("locsdk_loc_scene");
        if (toggle.fiftynineiwnxg()) {
            p.allowed = true;
            p.distThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("dist_threshold", 500);
            // percent is read as a double (default 0.2) while the other values are ints. The time
            // default 30 * 60 * 1000 is 1,800,000.
            p.percent = toggle.fiftyninebiqhij().fiftyninenvcdvzxzu("percent", 0.2d);
            p.timeThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("time_threshold", 30 * 60 * 1000);
            p.orderStatusLimit = toggle.fiftyninebiqhij().fiftyninedehiwnahj("order_status", 4);
            p.speedThreshold = toggle.fiftyninebiqhij().fiftyninedehiwnahj("speed_threshold", 40);
        }
        return p;
    }

    public boolean isWriteUnencryptLog() {
        return Apollo.fiftyninendqqf("didisdk_write_unencrypt_log").fiftynineiwnxg();
    }

    /**
     * Static, like the other common-control getters, so it can be called without getInstance.
     */
    public static boolean isAllowLowConfidenceHelperOpen() {
        loadCommonControl();
        return commonControl.isAllowLowConfidenceHelperOpen;
    }

    /**
     * Returns the value fixed at the first load of the common-control holder.
     */
    public static int getLocPermissionStatusUpdateTimeBuffer() {
        loadCommonControl();
        return commonControl.mLocPermissionStatusUpdateTimeBuffer;
    }

    public boolean isLogBamaiInDetail() {
        return Apollo.fiftyninendqqf("locsdk_log_bamai_in_detail").fiftynineiwnxg();
    }

    /**
     * Private, so instances come from getInstance.
     */
    private ApolloProxy() {

    }

    /**
     * synchronized makes the null check and the creation atomic, so concurrent first calls get one
     * instance.
     */
    public static synchronized ApolloProxy getInstance() {
        if (instance == null) {
            instance = new ApolloProxy();
        }

        return instance;
    }

    /**
     * Writes the static toggleName, so the change applies to all instances at the next
     * refreshUseDidiToggle. useDidi itself is not updated here.
     */
    public void setToggleName(String name) {
        toggleName = name;
    }
}
