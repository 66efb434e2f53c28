/*
 * Reads remote feature toggles and experiment parameters from the Apollo SDK and turns them into
 * booleans, numbers, arrays and small config objects for the location code. getInstance hands out
 * one lazily created instance. The jammer-location, GNSS-calculation, network-status and
 * Wi-Fi-navigation experiments are read once into fields and served from those fields afterwards;
 * the other methods ask their toggle on every call. When a toggle is off, each method falls back
 * to a fixed default, which for some array methods is null. The jammer helper methods all go
 * through getFindJammerLocationExperiment, so whichever runs first fixes the values they report.
 */
package com.didi.flp.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;

public class ApolloProxy {
    /**
     * Filled lazily by getInstance; the method is static synchronized, so two threads calling it
     * together cannot each create an instance.
     */
    public static ApolloProxy instance;

    public static synchronized ApolloProxy getInstance() {
        if (instance == null) {
            instance = new ApolloProxy();
        }
        return instance;
    }

    /**
     * Static cache shared by every ApolloProxy; nothing in this class clears it, so later changes
     * to the remote toggle are not picked up.
     */
    public static FindJammerLocationExperiment findJammerLocationExperiment;

    /**
     * Builds the cache on the first call and logs it once. If the toggle is off, the object keeps
     * its field defaults: fjle CLOSE, group 0, is_intercept 0 and push_omega_time_buffer 20000.
     */
    public synchronized FindJammerLocationExperiment getFindJammerLocationExperiment() {
        if (findJammerLocationExperiment == null) {
            findJammerLocationExperiment = new FindJammerLocationExperiment();
            IToggle toggle = Apollo.getToggle("locsdk_find_jammer_location_v2");
            if (toggle.isEnabled()) {
                IExperiment experiment = toggle.getExperiment();
                // A missing key falls back to the second argument: 0 for every key here except
                // push_omega_time_buffer, which defaults to 20000.
                findJammerLocationExperiment.group = experiment.getInt("group", 0);
                findJammerLocationExperiment.is_intercept = experiment.getInt("is_intercept", 0);
                findJammerLocationExperiment.is_need_sensor_trace = experiment.getInt("is_need_sensor_trace", 0);
                findJammerLocationExperiment.max_trace_time = experiment.getInt("max_trace_time", 0);
                findJammerLocationExperiment.push_omega_time_buffer = experiment.getInt("push_omega_time_buffer", 20000);
                // Maps group to a mode. For example, group 2 gives ONLY_MODEL, while 0, 4 or a
                // missing key all end in CLOSE.
                switch (findJammerLocationExperiment.group) {
                    case 1:
                        findJammerLocationExperiment.fjle = FindJammerLocationEunm.ONLY_STRATEGY;
                        break;
                    case 2:
                        findJammerLocationExperiment.fjle = FindJammerLocationEunm.ONLY_MODEL;
                        break;
                    case 3:
                        findJammerLocationExperiment.fjle = FindJammerLocationEunm.STRATEGY_MODEL;
                        break;
                    default:
                        findJammerLocationExperiment.fjle = FindJammerLocationEunm.CLOSE;
                        break;
                }
            }
            LogHelper.INSTANCE.log("requestFindJammerLocationApolloExperiment = " + findJammerLocationExperiment);
        }
        return findJammerLocationExperiment;
    }

    /**
     * Widens the int max_trace_time to long; the result is 0 when the toggle is off or the key is
     * absent.
     */
    public long getMaxTraceTime() {
        return getInstance().getFindJammerLocationExperiment().max_trace_time;
    }

    /**
     * True for ONLY_STRATEGY and STRATEGY_MODEL, so this and isModelEnabled are both true only for
     * group 3.
     */
    public Boolean isStrategyEnabled() {
        FindJammerLocationEunm fjle = getInstance().getFindJammerLocationExperiment().fjle;
        if (FindJammerLocationEunm.ONLY_STRATEGY == fjle
                || FindJammerLocationEunm.STRATEGY_MODEL == fjle) { return true; }
        return false;
    }

    public Boolean isModelEnabled() {
        FindJammerLocationEunm fjle = getInstance().getFindJammerLocationExperiment().fjle;
        if (FindJammerLocationEunm.ONLY_MODEL == fjle
                || FindJammerLocationEunm.STRATEGY_MODEL == fjle) { return true; }
        return false;
    }

    /**
     * Any positive value counts as on, and zero or a negative value as off; isNeedSensorTrace
     * below follows the same rule.
     */
    public Boolean isIntercept() {
        return  getInstance().getFindJammerLocationExperiment().is_intercept > 0 ? true : false;
    }

    public Boolean isNeedSensorTrace() {
        return  getInstance().getFindJammerLocationExperiment().is_need_sensor_trace > 0 ? true : false;
    }

    /**
     * Static and uncached: it asks the toggle on each call, unlike the cached experiments.
     */
    public static boolean isLocLostEskfOutputEnabled() {
        IToggle toggle = Apollo.getToggle("loc_lost_eskf_output_control");
        return toggle.isEnabled();
    }

    public boolean isUploadBluetoothLocationStatisticsEnabled() {
        IToggle toggle = Apollo.getToggle("flpsdk_upload_bluetooth_location_4_statistics");
        return toggle.isEnabled();
    }

    /**
     * Defaults to enabled. It returns false only when the toggle is on and enable holds something
     * other than the string true, e.g. enable=false gives false, while a toggle that is off gives
     * true.
     */
    public boolean isStrategyDriverEnabled() {
        IToggle toggle = Apollo.getToggle("flp_sdk_v3_strategy_driver");
        if (toggle.isEnabled()) {
            Object val = toggle.getExperiment().getValue("enable", "true");
            if (val.equals("true")) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /** The v3 strategy switch under the name FusionLocationProvider calls. */
    public boolean isV3StrategyEnabled() {
        return isStrategyDriverEnabled();
    }

    /**
     * The opposite default to isStrategyDriverEnabled: false unless the toggle is on and
     * apply_fusion is exactly the string true.
     */
    public boolean isFusionStrategyApplied() {
        IToggle toggle = Apollo.getToggle("flpsdk_fusion_strategy");
        if (toggle.isEnabled()) {
            Object val = toggle.getExperiment().getValue("apply_fusion", "false");
            if (val.equals("true")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same rule as isFusionStrategyApplied, applied to the apply_loc key.
     */
    public boolean isApplyBluetoothAbsoluteLoc() {
        IToggle toggle = Apollo.getToggle("flpsdk_use_bluetooth_absolute_loc");
        if (toggle.isEnabled()) {
            return toggle.getExperiment().getValue("apply_loc", "false").equals("true");
        } else {
            return false;
        }
    }

    /**
     * This and isUseLocExitingTunnel read one toggle through different keys. Each defaults to
     * true, so it turns off only when the toggle is on and its key holds something other than
     * true.
     */
    public boolean isUseLocInTunnel() {
        IToggle toggle = Apollo.getToggle("locsdk_start_bluetooth_transfer");
        if (toggle.isEnabled()) {
            return toggle.getExperiment().getValue("flp_use_loc_in_tunnel", "true").equals("true");
        } else {
            return true;
        }
    }

    public boolean isUseLocExitingTunnel() {
        IToggle toggle = Apollo.getToggle("locsdk_start_bluetooth_transfer");
        if (toggle.isEnabled()) {
            return toggle.getExperiment().getValue("flp_use_loc_exiting_tunnel", "true").equals("true");
        } else {
            return true;
        }
    }

    /**
     * 定义枚举参数
     */
    public enum FindJammerLocationEunm {
        ONLY_STRATEGY,
        ONLY_MODEL,
        CLOSE,
        STRATEGY_MODEL;
    }

    /**
     * An inner class, so each instance belongs to an ApolloProxy; here it is created in
     * getFindJammerLocationExperiment.
     */
    public class FindJammerLocationExperiment{

        public boolean isOpen = false;
        public int group = 0;   // 1:只开策略，2:只开模型，其它都代表关闭，3:两个同时打开
        public int is_intercept = 0;    // 是否拦截0：否、>0：是
        public int is_need_sensor_trace = 0;    // 是否打开sensor trace
        public int max_trace_time = 0;  // 最大的打开trace 时间
        public int push_omega_time_buffer = 20000;  // omega数据的时间buffer
        /**
         * Derived from group when the cache is built; stays CLOSE if the toggle is off.
         */
        public FindJammerLocationEunm fjle = FindJammerLocationEunm.CLOSE;
        @Override
        public String toString() {
            return "FindJammerLocationApolloExperiment{" +
                    "isOpen=" + isOpen +
                    ", group=" + group +
                    ", fjle=" + fjle +
                    ", is_intercept=" + is_intercept +
                    ", is_need_sensor_trace=" + is_need_sensor_trace +
                    ", max_trace_time=" + max_trace_time +
                    ", push_omega_time_buffer=" + push_omega_time_buffer +
                    '}';
        }
    }
    /**
     * Static cache filled once by getGnssExperiment and shared across instances.
     */
    public static GnssCalculationExperiment gnssExperiment;

    /**
     * A static nested class, so it needs no ApolloProxy instance; its fields keep these defaults
     * when the toggle is off.
     */
    public static class GnssCalculationExperiment{
        public boolean isOpen = false;
        public boolean isUseGnss = false;   // is_use_gnss default 0, may 1
        public boolean isOpenGnss = false;   // is_open_gnss 0 ,may 1
        public boolean is84 = false;
        public long downLoadSuccessTimeInterval = 0L;
        public long downLoadFailTimeInterval = 0L;
        public int fusionVersion = 0;
        @Override
        public String toString() {
            return "GNSSCalculationApolloExperiment{" +
                    "isOpen=" + isOpen +
                    ", isUseGnss=" + isUseGnss +
                    ", is_open_gnss=" + isOpenGnss +
                    ", downLoadSuccessTimeInterval=" + downLoadSuccessTimeInterval +
                    ", downLoadFailTimeInterval=" + downLoadFailTimeInterval +
                    ", fusionVersion=" + fusionVersion +
                    '}';
        }
    }
    /**
     * Built once. When the toggle is on, isOpen becomes true, and the intervals default to
     * 1,800,000 (30 * 60 * 1000) and 180,000 (3 * 60 * 1000) if their keys are absent.
     */
    public synchronized GnssCalculationExperiment getGnssExperiment() {
        if (gnssExperiment == null) {
            gnssExperiment = new GnssCalculationExperiment();
            IToggle toggle = Apollo.getToggle("map_loc_duid_locsdk_gnss_experiment2");
            if (toggle.isEnabled()) {
                IExperiment experiment = toggle.getExperiment();
                gnssExperiment.isOpen = true;
                gnssExperiment.downLoadSuccessTimeInterval = experiment.getInt("success_time_interval", 30 * 60 * 1000);
                gnssExperiment.downLoadFailTimeInterval = experiment.getInt("fail_time_interval", 3 * 60 * 1000);
                // An int above 0 becomes true; 0, a negative value or a missing key gives false.
                gnssExperiment.isUseGnss = experiment.getInt("is_use_gnss", 0) > 0; // is_use_gnss >0:true,0 false
                gnssExperiment.isOpenGnss= experiment.getInt("is_open_gnss", 0) > 0;    // is_open_gnss
                gnssExperiment.fusionVersion = experiment.getInt("fusion_version", 0); // fusion_version
                gnssExperiment.is84 = gnssExperiment.isOpenGnss;    // same as is_open_gnss
            }
            LogHelper.INSTANCE.log(gnssExperiment.toString());
        }
        return gnssExperiment;
    }


    /**
     * An instance field rather than a static one, so each ApolloProxy keeps its own network-status
     * cache.
     */
    public NetWorkStatusExperiment sNetWorkStatus = null;

    public static class NetWorkStatusExperiment {
        public boolean isOpen = false;
        public int minInterval = 10 * 1000;
    }

    /**
     * Fills a local object first and assigns the field only once the object is complete. Defaults
     * are isOpen false and minInterval 10000.
     */
    public NetWorkStatusExperiment getNetWorkStatusExperiment() {
        if (sNetWorkStatus == null) {
            NetWorkStatusExperiment netWorkStatus = new NetWorkStatusExperiment();
            IToggle toggle = Apollo.getToggle("flp_sdk_net_work_status_config");
            if (toggle.isEnabled()) {
                IExperiment experiment = toggle.getExperiment();
                // enable is compared as a string; min_interval is read with an int default of 10 *
                // 1000.
                netWorkStatus.isOpen = experiment.getValue("enable", "false").equals("true");
                netWorkStatus.minInterval = experiment.getValue("min_interval", 10 * 1000);
            }
            sNetWorkStatus = netWorkStatus;
        }
        return sNetWorkStatus;
    }

    public boolean isSensorTraceForTest() {
        final IToggle toggle = Apollo.getToggle("flpsdk_sensor_trace_for_test");
        return toggle.isEnabled();
    }

    /**
     * Upper-cases the input before substring matching, so a brand such as "nexus 6p" matches
     * NEXUS; a null brand throws NullPointerException here. Branch order settles overlaps: a
     * string containing both HUAWEI and XIAOMI gives P9. Within each brand every inner test yields
     * the same name, so the result depends on the brand alone: NEXUS_6P, P9, MINOTE or OPPO_R9M,
     * otherwise DEFAULT.
     */
    public String getModelName(String brand) {
        String model;
        brand = brand.toUpperCase();
        if (brand.indexOf("NEXUS") >= 0) {
            if (brand.indexOf("NEXUS 6P") >= 0) {
                model = "NEXUS_6P";
            } else {
                model = "NEXUS_6P";
            }
        } else if (brand.indexOf("HUAWEI") >= 0) {
            if (brand.indexOf("EVA") >= 0) {
                model = "P9";
            } else if (brand.indexOf("VTR") >= 0) {
                model = "P9";
            } else {
                model = "P9";
            }
        } else if (brand.indexOf("XIAOMI") >= 0) {
            if (brand.indexOf("MI NOTE") >= 0) {
                model = "MINOTE";
            } else if (brand.indexOf("MI 6") >= 0) {
                model = "MINOTE";
            } else {
                model = "MINOTE";
            }
        } else if (brand.indexOf("OPPO") >= 0) {
            if (brand.indexOf("OPPO R9") >= 0) {
                model = "OPPO_R9M";
            } else {
                model = "OPPO_R9M";
            }
        } else if (brand.indexOf("VIVO") >= 0) {
            model = "DEFAULT";
        } else {
            model = "DEFAULT";
        }
        return model;
    }

    /**
     * Returns null when the toggle is off, so callers must check before indexing. Otherwise it
     * returns six ints in the order listed below, each key defaulting to 0.
     */
    public int[] getGnssFilterConfig() {

        IToggle toggle = Apollo.getToggle("flpsdk_filter_gps_using_bt_loc");

        if (toggle.isEnabled()) {
            int[] param = new int[6];       //FILTER_COUNT_MAX, FILTER_SPEED_MAX, FILTER_HDOP_MAX, LOC_LINE_ANGLE_CHANGED_MAX, LOC_LINE_COUNT, FILTER_ANGLE_MAX

            IExperiment experiment = toggle.getExperiment();
            param[0] = experiment.getValue("FILTER_COUNT_MAX", 0);
            param[1] = experiment.getValue("FILTER_SPEED_MAX", 0);
            param[2] = experiment.getValue("FILTER_HDOP_MAX", 0);
            param[3] = experiment.getValue("LOC_LINE_ANGLE_CHANGED_MAX", 0);
            param[4] = experiment.getValue("LOC_LINE_COUNT", 0);
            param[5] = experiment.getValue("FILTER_ANGLE_MAX", 0);

            return param;
        } else {
            return null;
        }
    }

    /**
     * False when the toggle is off, but true when it is on and enable is missing, because the
     * fallback is the string true.
     */
    public boolean isNewBadGpsEnabled() {

        IToggle toggle = Apollo.getToggle("flp_sdk_new_bad_gps");
        if (toggle.isEnabled()) {
            Object val = toggle.getExperiment().getValue("enable", "true");
            if (val.equals("true")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Static, and it builds a fresh array on each call. A disabled toggle returns enable 0,
     * acc_limit 75 and mm_dist_limit 100. An enabled toggle overwrites each slot with its key's
     * value, or with the same number when the key is absent.
     */
    public static long[] getBadGpsFilterConfig() {

        long[] res = {0, 75, 100};

        IToggle toggle = Apollo.getToggle("didi_vdr_filter_bad_gps");
        if (toggle.isEnabled()) {

            res[0] = toggle.getExperiment().getValue("enable", 0);
            res[1] = toggle.getExperiment().getValue("acc_limit", 75);
            res[2] = toggle.getExperiment().getValue("mm_dist_limit", 100);
        }
        return res;
    }

    /**
     * Returns 300 both when the toggle is off and when time_ms is absent.
     */
    public long getBtLocRelativeTime() {

        IToggle toggle = Apollo.getToggle("flpsdk_use_bt_loc_relative_time");

        if (toggle.isEnabled()) {

            IExperiment experiment = toggle.getExperiment();
            return experiment.getValue("time_ms", 300);

        } else {
            return 300;
        }
    }

    /**
     * Returns null when the toggle is off. Otherwise it returns seven ints in the order enable,
     * identify_time, gnss_info_valid_time, absolute threshold, relative threshold, relative line
     * angle and relative change interval, with defaults 0, 30, 2, 5, 4, 10 and 1.
     */
    public int[] getGnssShadeIdentifyParams() {

        IToggle toggle = Apollo.getToggle("flpsdk_gnss_shade_identify");
        if (toggle.isEnabled()) {

            int[] param = new int[7];

            IExperiment experiment = toggle.getExperiment();

            param[0] = experiment.getValue("enable", 0);
            param[1] = experiment.getValue("identify_time", 30);
            param[2] = experiment.getValue("gnss_info_valid_time", 2);
            param[3] = experiment.getValue("gnss_absolute_threshold_value", 5);
            param[4] = experiment.getValue("gnss_relative_threshold_value", 4);
            param[5] = experiment.getValue("gnss_relative_line_angle", 10);
            param[6] = experiment.getValue("gnss_relative_change_interval", 1);

            return param;
        } else {
            return null;
        }
    }

    /**
     * Static cache filled once by getWifiLocationNavigationExperiment.
     */
    public static WifiLocationNavigationExperiment sWifiLocationNavigationExperiment;

    public static class WifiLocationNavigationExperiment {

        public boolean isOpen = false;

        public int group = -1;
    }

    /**
     * Read once. group stays -1 when the toggle is off or the key is missing, and isOpen is set to
     * true whenever the toggle is on, whatever the group.
     */
    public static WifiLocationNavigationExperiment getWifiLocationNavigationExperiment() {

        if (sWifiLocationNavigationExperiment == null) {

            WifiLocationNavigationExperiment wifiExperiment = new WifiLocationNavigationExperiment();

            IToggle toggle = Apollo.getToggle("map_loc_duid_locsdk_loc_enhance_experiment");
            if (toggle.isEnabled()) {
                IExperiment experiment = toggle.getExperiment();
                wifiExperiment.group = experiment.getInt("group", -1);
                wifiExperiment.isOpen = true;
            }
            sWifiLocationNavigationExperiment = wifiExperiment;
        }
        return sWifiLocationNavigationExperiment;
    }

    /**
     * True only for group 1 or 3 with the toggle on; group 2, group -1 or a closed toggle gives
     * false. The first call also builds the cache.
     */
    public static boolean isWifiLocationNavigationEnabled() {

        final WifiLocationNavigationExperiment experiment = getWifiLocationNavigationExperiment();
        return experiment.isOpen && (experiment.group == 1 || experiment.group == 3);
    }

    public boolean isElevatedRoadDetectionEnabled() {

        IToggle toggle = Apollo.getToggle("vdrsdk_elevated_road_detaction");
        return toggle.isEnabled();
    }

    /**
     * Starts from {0, -1, -1, 0}. A disabled toggle leaves -1 in the satellite-count and Snr
     * slots, while an enabled one fills missing keys with 3, 20 and 2 instead.
     */
    public static long[] getTunnelFilterConfig() {

        long[] res = {0, -1, -1, 0};

        IToggle toggle = Apollo.getToggle("flpsdk_filter_tunnel_gps_without_satellites");
        if (toggle.isEnabled()) {
            res[0] = toggle.getExperiment().getValue("enable", 0);
            res[1] = toggle.getExperiment().getValue("nSatNum", 3);
            res[2] = toggle.getExperiment().getValue("Snr", 20);
            res[3] = toggle.getExperiment().getValue("continuous_tunnel_nSatNum", 2);
        }
        return res;
    }

    /**
     * False unless the toggle is on and enable is exactly the string true; isGpsOutTunnelEnabled
     * below follows the same rule with its own toggle.
     */
    public boolean isUpdateTunnelEnabled() {

        IToggle toggle = Apollo.getToggle("flpsdk_update_tunnel");
        if (toggle.isEnabled()) {
            Object val = toggle.getExperiment().getValue("enable", "false");
            if (val.equals("true")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean isGpsOutTunnelEnabled() {

        IToggle toggle = Apollo.getToggle("flp_sdk_gps_out_tunnel");
        if (toggle.isEnabled()) {
            Object val = toggle.getExperiment().getValue("enable", "false");
            if (val.equals("true")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns null when the toggle is off. Otherwise each value is multiplied by 1000 before
     * returning, in the order normal min, normal max, fusion min, fusion max; with every key
     * absent this gives {20000, 60000, 10000, 30000}.
     */
    public long[] getNlpRequestIntervals() {

        IToggle toggle = Apollo.getToggle("flpsdk_nlp_request_configure");
        if (toggle.isEnabled()) {
            IExperiment experiment = toggle.getExperiment();

            long normal_min_interval = experiment.getValue("normal_min_interval", 20L);
            long normal_max_interval = experiment.getValue("normal_max_interval", 60L);
            long fusion_min_interval = experiment.getValue("fusion_min_interval", 10L);
            long fusion_max_interval = experiment.getValue("fusion_max_interval", 30L);

            return new long[]{normal_min_interval * 1000, normal_max_interval * 1000, fusion_min_interval * 1000, fusion_max_interval * 1000};

        } else {
            return null;
        }
    }
}
