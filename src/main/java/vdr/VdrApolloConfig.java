/*
 * Reads remote toggle and experiment parameters through Apollo and turns them into flags, typed
 * arrays and a settings object for the VDR sensor and ESKF code. Some getters build their value
 * once, keep it in a static field and return that same value for the rest of the process, while
 * others query Apollo on every call. The ESKF and sfc group getters share two checks: a
 * device-model exclusion list that forces group 0, and a memory check that can report an Omega
 * event. Call order matters in two places: getSensorSampleConfig also rewrites orderTraceStrategy,
 * and the ESKF getters build the shared memory control array when they first need it.
 */
package vdr;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import locsdk.vdr.DeviceInfo;
import memory.MemoryInfoUtils;
import locsdk.vdr.VersionUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

public class VdrApolloConfig {
    /**
     * Holds whichever toggle getTrackEventSample fetched most recently; each call to that method
     * overwrites it.
     */
    public static IToggle sampleToggle;
    /**
     * Maps each event id to the sample value seen the first time that id was asked for.
     * getTrackEventSample only writes to it and never reads a value back.
     */
    public static HashMap<String, Long> eventSampleCache = new HashMap<>();

    /**
     * Stays null until getSensorSampleConfig first runs, then keeps the seven slots that method
     * built.
     */
    public static int[] sensorSampleConfig = null;

    /**
     * Comma list that isInOrderTraceStrategy searches. Only getSensorSampleConfig replaces it, and
     * only when its toggle check passes; before that first call the default "2,3,4" is used.
     */
    public static String orderTraceStrategy = "2,3,4";

    // ESKF条件实验 [group, sample_time, delay_time]
    public static int[] eskfExperimentConfig = null;

    // memoryInfoControl [use_system_memory_info, phone_total_system_mem_threshold, avail_system_mem_threshold,
    // use_app_memory_info,free_system_memory, heap_size_limit, total_heap_size, free_heap_size,
    // native_heap_allocated_size,native_heap_size,native_heap_free_size]
    public static double[] memoryInfoControl = null;

    /**
     * -1 means not read yet. After a read it holds the experiment's sample value, or 0 when the
     * toggle check fails.
     */
    public static int omegaUploadSample = -1;

    // sfc短期实验
    public static int sfcShortTermGroup = -1;

    // sfc长期实验
    public static int sfcLongTermGroup = -1;

    /**
     * Built on the first getEskfMinSystemStatus call and shared by every later call.
     */
    public static EskfMinSystemStatus eskfMinSystemStatus = null;

    /**
     * Queried on every call and never cached. The result is {0, 0} unless the toggle check passes,
     * and then each slot falls back to 0 when its key is missing.
     */
    public static long[] getTcnConfig() {
        IToggle toggle = Apollo.fiftyninendqqf("vdrsdk_enable_tcn");
        long[] config = {0, 0};
        if (toggle.fiftynineiwnxg()) {
            config[0] = toggle.fiftyninebiqhij().fiftynineeokcbje("enable", 0);
            config[1] = toggle.fiftyninebiqhij().fiftynineeokcbje("ifx_verify", 0);
        }
        return config;
    }

    /**
     * Returns a constant true and reads no toggle.
     */
    public static boolean isFeatureAlwaysEnabled() {
        return true;
    }

    /**
     * Built once and cached in eskfExperimentConfig; later calls return the same array. If the
     * device model is in the ESKF device-type list, the result is fixed at {0, 0, 0} without
     * reading the experiment or running the memory check. The default group is also 2, so the
     * memory check below still runs when the toggle is off.
     */
    public static int[] getEskfExperimentConfig() {
        // The null check is the only thing that decides whether to build, so the first result is
        // returned for the rest of the process, even if the remote values change later.
        if (null == eskfExperimentConfig) {
            int[] defaultConfig = {2, 0, 0};
            // The device-list path also stores its result in the cache, so the list is consulted
            // only once for this config.
            if (isEskfDeviceTypeMatched()) {
                defaultConfig[0] = 0;
                eskfExperimentConfig = defaultConfig;
                return defaultConfig;
            }
            IToggle toggle = Apollo.fiftyninendqqf("map_loc_duid_locsdk_use_eskf_experiment");
            if (toggle.fiftynineiwnxg()) {
                IExperiment exp = toggle.fiftyninebiqhij();
                // If the toggle check passes but the "group" key is absent, group becomes 0 rather
                // than the default 2, so the memory check below is skipped.
                int group = exp.fiftyninedehiwnahj("group", 0);
                int sampleTime = exp.fiftyninedehiwnahj("sample_time", 0);
                int delayTime = exp.fiftyninedehiwnahj("delay_time", 0);
                defaultConfig[0] = group;
                defaultConfig[1] = sampleTime;
                defaultConfig[2] = delayTime;
                geo2.GeoLogger.getInstance().log("requestESKFExperiment => group:" + group +
                        " sampleTime:" + sampleTime + " delayTime:" + delayTime);
            } else {
                geo2.GeoLogger.getInstance().log("AB_LOCSDK_VDR_ESKF_EXPERIMENT is not allow" + " => "
                        + Arrays.toString(defaultConfig));
            }

            // 获取分组条件
            if (1 == defaultConfig[0] || 2 == defaultConfig[0]) {
                // 最小系统监控
                HashMap<String, Object> results = new HashMap<>();
                // This may be the call that first builds and caches memoryInfoControl.
                boolean memoryEnough = MemoryInfoUtils.isMemoryEnough(getEskfMemoryInfoControl());
                if (!memoryEnough) {
                    // Only the shared EskfState flag is set here and the group keeps its value, so
                    // the event map for this case has no status entry.
                    EskfState.isNeedUseEskfMinSystem = true;
                } else {
                    results.put("android_control_version_status", "memory_is_enough");
                }
                // The Omega event is sent only when the upload check passes; otherwise the results
                // map is built and then dropped.
                boolean isEskfOmegaUpload = isEskfOmegaUploadEnabled();
                if (isEskfOmegaUpload) {
                    results.put("device_model", DeviceInfo.getModel());
                    results.put("order_id", OrderInfo.mOrderId);
                    results.put("driver_state", OrderInfo.mDriverState);
                    results.put("is_back_ground", DeviceInfo.isBackGround());
                    results.put("ad_mem_info_detection", "true");
                    // The event carries the order id and driver state as they are in OrderInfo at
                    // the moment the config is first built.
                    com.didichuxing.omega.sdk.Omega.trackEvent("pub_sensor_register_failed_bt", results);
                }
            }

            // Stored after the memory check, so the EskfState flag is already set by the time any
            // caller can see the cached array.
            eskfExperimentConfig = defaultConfig;
            return defaultConfig;
        }
        return eskfExperimentConfig;
    }

    public static int[] getSensorSampleConfig() {
        // Slot order: sensor delay, gnss, nmea, sample time, gnss status, lost gps, nav rg max
        // size.
        if (null == sensorSampleConfig) {
            IToggle toggle = Apollo.fiftyninendqqf("loc_sdk_vdr_sensor_sample");
            // With the toggle check failing, the result is {20000, 0, 0, 0, 0, 0, 0}. With it
            // passing, a missing key gives different fallbacks: sensor delay 10000 and sample time
            // 7200.
            int [] samples = new int[]{20000,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0};
            if (toggle.fiftynineiwnxg()) {
                IExperiment exp = toggle.fiftyninebiqhij();
                samples[0] = exp.fiftynineeokcbje("sensor_delay",10000);
                samples[1] = exp.fiftynineeokcbje("gnss_enable",0);
                samples[2] = exp.fiftynineeokcbje("nmea_enable",0);
                samples[3] = exp.fiftynineeokcbje("sample_time",7200);
                samples[4] = exp.fiftynineeokcbje("gnss_status_enable",0);
                samples[5] = exp.fiftynineeokcbje("lost_gps_enable",0);
                samples[6] = exp.fiftynineeokcbje("nav_rg_max_size",0);
                // Side effect: the order trace list changes only here, on the first build, and
                // only when the toggle check passes.
                orderTraceStrategy = exp.fiftynineeokcbje("order_trace_strategy", "2,3,4");
            }
            geo2.GeoLogger.getInstance().log("requestVDRSensorSample samples:" + Arrays.toString(samples));
            // Cached even when the toggle check failed, so a toggle that is turned on later is not
            // picked up.
            sensorSampleConfig = samples;
        }
        return sensorSampleConfig;
    }

    public static boolean isGnssEnabled() {
        // Like the other slot getters, this builds the sensor config on first use, which also sets
        // orderTraceStrategy.
        return getSensorSampleConfig()[1] != 0;
    }

    public static boolean isNmeaEnabled() {
        return  getSensorSampleConfig()[2] != 0;
    }

    public static boolean isGnssStatusEnabled() {
        return getSensorSampleConfig()[4] != 0;
    }

    /**
     * Group 2 is also the default, so this returns true when the toggle is off. Listed device
     * models are forced to group 0, so this returns false for them.
     */
    public static boolean isEskfEnabled() {
        return getEskfExperimentConfig()[0] == 2;
    }

    /**
     * The ESKF result takes priority. With the toggle off, the ESKF default group is 2, so this
     * returns 10000. Only when the group is something other than 1 or 2 and sample time is 0 does
     * slot 0 of the sensor config apply, for example 20000 when that toggle check fails.
     */
    public static int getSensorSampleInterval() {
        int[]  samples = getEskfExperimentConfig();
        int[] sensorSamples = getSensorSampleConfig();
        // Either ESKF config read here also builds and caches it, with all the side effects of the
        // first build.
        if (samples[1] > 0 || samples[0] == 1 || samples[0] == 2) {
            return 10000;
        } else if (sensorSamples[0] > 0){
            return sensorSamples[0];
        } else {

            return 20000;
        }
    }

    /**
     * The ESKF sample time wins whenever it is positive. Example: ESKF {2, 0, 0} and sensor sample
     * time 7200 gives 7200; with both at 0 the result is 0.
     */
    public static int getSampleTimeValue() {
        int[]  samples = getEskfExperimentConfig();
        int[] sensorSamples = getSensorSampleConfig();
        if (samples[1] > 0) {
            return samples[1];
        } else if (sensorSamples[3] > 0) {
            return sensorSamples[3];
        } else {
            return 0;
        }
    }

    /**
     * True exactly when getSampleTimeValue would return a positive value.
     */
    public static boolean hasSampleTime() {
        int[]  samples = getEskfExperimentConfig();
        int[] sensorSamples = getSensorSampleConfig();
        return (samples[1] > 0 || sensorSamples[3] > 0);
    }

    public static boolean isLostGpsEnabled() {
        return getSensorSampleConfig()[5] != 0;
    }

    /**
     * 0 unless the experiment supplies nav_rg_max_size.
     */
    public static int getNavRgMaxSize() {
        return getSensorSampleConfig()[6];
    }

    /**
     * Not cached. Unlike getTcnConfig, enable defaults to 1, both when the toggle check fails and
     * when the key is missing.
     */
    public static long[] getTcnV2Config() {
        IToggle toggle = Apollo.fiftyninendqqf("vdrsdk_enable_tcn_v2");
        long[] config = {1, 0};
        if (toggle.fiftynineiwnxg()) {
            config[0] = toggle.fiftyninebiqhij().fiftynineeokcbje("enable", 1);
            config[1] = toggle.fiftyninebiqhij().fiftynineeokcbje("ifx_verify", 0);
        }
        return config;
    }

    /**
     * Not cached. Slot order: enable, acc limit, map-match distance limit.
     */
    public static long[] getFilterBadGpsConfig() {
        long[] config = {0, 75, 100}; // 默认值，这里需要注意，默认不开启
        IToggle toggle = Apollo.fiftyninendqqf("didi_vdr_filter_bad_gps");
        if (toggle.fiftynineiwnxg()) {
            config[0] = toggle.fiftyninebiqhij().fiftynineeokcbje("enable", 0);
            config[1] = toggle.fiftyninebiqhij().fiftynineeokcbje("acc_limit", 75);
            config[2] = toggle.fiftyninebiqhij().fiftynineeokcbje("mm_dist_limit", 100);
        }
        return config;
    }

    public static long getMinFrequencyUs() {
        IToggle toggle = Apollo.fiftyninendqqf("vdrsdk_sensor_frequency");

        // -1 is the result when the toggle check fails or the key is absent; the value is logged
        // on every call.
        long minFrequency = -1;
        if (toggle.fiftynineiwnxg()) {
            minFrequency = toggle.fiftyninebiqhij().fiftynineeokcbje("min_frequency_us", -1L);
        }
        geo2.GeoLogger.getInstance().log(String.format("vdrsdk_sensor_frequency min_frequency_us:" + minFrequency));

        return minFrequency;
    }

    /**
     * Returns -1 for a null id, otherwise the sample value, which defaults to 100 at both levels.
     */
    public static long getTrackEventSample(String event_id) {

        if (event_id == null) {
            return -1;
        }

        long sample = 100;

        // Apollo is queried again on every call, so the returned value is always current; the
        // cache below does not short-circuit it.
        sampleToggle = Apollo.fiftyninendqqf("vdrsdk_track_event_sample");

        if (sampleToggle.fiftynineiwnxg()) {
            sample = sampleToggle.fiftyninebiqhij().fiftynineeokcbje(event_id, 100);
        }

        // Only the first lookup per id is recorded and logged, so later changes to that id's value
        // are returned but never logged.
        if (!eventSampleCache.containsKey(event_id)) {
            eventSampleCache.put(event_id, sample);
            geo2.GeoLogger.getInstance().log(String.format("event id: %s, sample:%d", event_id, sample));
        }
        return sample;
    }

    /**
     * An empty string means the toggle check failed or the key was missing; the version is logged
     * only when the check passes.
     */
    public static String getTcnVersion() {
        String version = "";

        IToggle toggle = Apollo.fiftyninendqqf("vdrsdk_tcn_version_selector");
        if (toggle.fiftynineiwnxg()) {
            version = toggle.fiftyninebiqhij().fiftynineeokcbje("version", "");
            geo2.GeoLogger.getInstance().log(String.format("vdrsdk apollo tcn version: %s", version));
        }

        return version;
    }

    /**
     * Falls back to "a_model" both when the toggle check fails and when the key is missing.
     */
    public static String getTcnAbModel() {
        String model = "a_model";

        IToggle toggle = Apollo.fiftyninendqqf("vdrsdk_tcn_ab_model");
        if (toggle.fiftynineiwnxg()) {
            model = toggle.fiftyninebiqhij().fiftynineeokcbje("model_version", model);
            geo2.GeoLogger.getInstance().log(String.format("vdrsdk tcn new model: %s", model));
        } else {
            geo2.GeoLogger.getInstance().log(String.format("vdrsdk tcn old model"));
        }

        return model;
    }

    /**
     * This is a substring search on the raw list, not a split on commas. With "2,3,4", scene 3
     * gives true and scene 5 gives false.
     */
    public static boolean isInOrderTraceStrategy(int scene) {
        return orderTraceStrategy.contains(String.valueOf(scene));
    }

    /**
     * Stays {-1, -1} when the toggle check fails. When it passes, a missing key gives 12 for the
     * gps accuracy limit and 6000 for the gyro time limit.
     */
    public static long[] getPhoneModelCustomization() {
        // 定制化内容，重采样定位点gps精度和imu时间最大值，默认不修改
        long[] config = {-1, -1};
        IToggle toggle = Apollo.fiftyninendqqf("didivdr_phone_model_customization");
        if (toggle.fiftynineiwnxg()) {
            config[0] = toggle.fiftyninebiqhij().fiftynineeokcbje("gps_acc_limit", 12);
            config[1] = toggle.fiftyninebiqhij().fiftynineeokcbje("gyro_time_limit", 6000);
        }
        return config;
    }

    /**
     * True when the device model equals one entry of the comma list, ignoring case and surrounding
     * spaces. Example: list "abc, XYZ" and model "xyz" gives true.
     */
    public static boolean isPhoneTypeNoUseMem(String phoneTypeNoUseMem) {
        if (TextUtils.isEmpty(phoneTypeNoUseMem)) {
            geo2.GeoLogger.getInstance().log("phoneTypeNoUseMem is error");
            return false;
        }
        String phoneType = DeviceInfo.getModel();
        if (TextUtils.isEmpty(phoneType)) {
            geo2.GeoLogger.getInstance().log("The device model is error");
            return false;
        }
        // String.split drops trailing empty parts, so an input of "," yields a zero-length array,
        // and that case returns false.
        String[] strings_temp = phoneTypeNoUseMem.split(",");
        if (strings_temp == null || strings_temp.length == 0) {
            geo2.GeoLogger.getInstance().log("strings_temp value is error");
            return false;
        }
        for (String phoneTypeTemp : strings_temp) {
            if (!TextUtils.isEmpty(phoneTypeTemp)) {
                // Empty entries such as the middle of "a,,b" are skipped before the comparison.
                if (phoneType.equalsIgnoreCase(phoneTypeTemp.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Built once and cached in memoryInfoControl. The device-model overrides are applied before
     * the array is cached, so callers only ever see the final values.
     */
    public static double[] getEskfMemoryInfoControl() {
        if (null == memoryInfoControl) {
            IToggle toggle = Apollo.fiftyninendqqf("eskf_memory_info_control");
            // memoryInfoArray:
            // [use_system_memory_info, phone_total_system_mem_threshold, avail_system_mem_threshold,
            // use_app_memory_info,free_system_memory, heap_size_limit, total_heap_size, free_heap_size,
            // native_heap_allocated_size,native_heap_size,native_heap_free_size]
            double[] memoryInfoArray = {0, -1, -1, 0, -1,-1, -1, -1,-1,-1,-1};
            // The built-in model lists from MemoryInfoUtils apply when the toggle check fails; the
            // experiment can replace each list.
            String[] phoneTypeNoUseMemArray = {MemoryInfoUtils.PHONE_TYPE_NO_USE_SYS_MEM,
                    MemoryInfoUtils.PHONE_TYPE_NO_USE_APP_MEM};
            if (toggle.fiftynineiwnxg()) {
                IExperiment exp = toggle.fiftyninebiqhij();
                // Some remote keys differ from the slot names in the field comment. For example,
                // slot 1 is read from system_total_mem_enough_threshold.
                memoryInfoArray[0] = exp.fiftynineeokcbje("use_system_memory_info", 0.0);
                memoryInfoArray[1] = exp.fiftynineeokcbje("system_total_mem_enough_threshold", -1.0);
                memoryInfoArray[2] = exp.fiftynineeokcbje("system_avail_mem_enough_threshold", -1.0);
                memoryInfoArray[3] = exp.fiftynineeokcbje("use_app_memory_info", 0.0);
                memoryInfoArray[4] = exp.fiftynineeokcbje("free_system_memory", -1.0);
                memoryInfoArray[5] = exp.fiftynineeokcbje("vm_heap_size_limit", -1.0);
                memoryInfoArray[6] = exp.fiftynineeokcbje("total_vm_heap_size", -1.0);
                memoryInfoArray[7] = exp.fiftynineeokcbje("free_vm_heap_size", -1.0);
                memoryInfoArray[8] = exp.fiftynineeokcbje("native_heap_allocated_size", -1.0);
                memoryInfoArray[9] = exp.fiftynineeokcbje("native_heap_size", -1.0);
                memoryInfoArray[10] = exp.fiftynineeokcbje("native_heap_free_size", -1.0);

                // 设备型号实验
                phoneTypeNoUseMemArray[0] = exp.fiftynineeokcbje("phone_type_no_use_sys_mem", MemoryInfoUtils.PHONE_TYPE_NO_USE_SYS_MEM);
                phoneTypeNoUseMemArray[1] = exp.fiftynineeokcbje("phone_type_no_use_app_mem", MemoryInfoUtils.PHONE_TYPE_NO_USE_APP_MEM);
            }

            geo2.GeoLogger.getInstance().log("MemoryInfoUtils::getESKFMemoryInfoControl:" + Arrays.toString(memoryInfoArray));
            // 设备型号实验进行控制，不使用系统内存信息
            if (isPhoneTypeNoUseMem(phoneTypeNoUseMemArray[0])) {
                // Setting slot 0 to 0 turns off the system-memory part for a listed model,
                // whatever the experiment said.
                memoryInfoArray[0] = 0;
            }
            // 设备型号实验进行控制，不使用App内存信息
            if (isPhoneTypeNoUseMem(phoneTypeNoUseMemArray[1])) {
                // Slot 3 is the app-memory switch; it is cleared in the same way for the second
                // list.
                memoryInfoArray[3] = 0;
            }
            geo2.GeoLogger.getInstance().log("MemoryInfoUtils::getESKFMemoryInfoControl after phone_type judgment:" + Arrays.toString(memoryInfoArray));

            // The two log lines around the overrides show the values before and after the model
            // lists were applied.
            memoryInfoControl = memoryInfoArray;
            return memoryInfoArray;
        }
        return memoryInfoControl;
    }

    /**
     * Reads Apollo at most once, unless the experiment itself returns -1, in which case the value
     * stays at the sentinel and is read again on the next call.
     */
    public static boolean isEskfOmegaUploadEnabled() {
        if (-1 == omegaUploadSample) {
            IToggle toggle = Apollo.fiftyninendqqf("eskf_omega_upload_control");
            if (toggle.fiftynineiwnxg()) {
                omegaUploadSample = toggle.fiftyninebiqhij().fiftyninedehiwnahj("sample", 0);
            } else {
                omegaUploadSample = 0;
            }
        }
        // Both 0 and -1 mean off. Any other value is passed to VersionUtils.isSupported, which
        // makes the final decision.
        if (0 == omegaUploadSample || -1 == omegaUploadSample) {
            return false;
        } else {
            return VersionUtils.isSupported(omegaUploadSample);
        }
    }

    /**
     * Slot 2 of the cached ESKF config, so it is 0 whenever the device list or the defaults
     * applied.
     */
    public static int getEskfDelayTime() {
        return getEskfExperimentConfig()[2];
    }

    /**
     * Uses -1 as a not-read-yet sentinel. An experiment value of -1 is therefore not cached and
     * will be fetched again.
     */
    public static int getSfcShortTermGroup() {
        if (-1 == sfcShortTermGroup) {
            // A listed model is fixed at group 0 and never reaches the experiment or the memory
            // check.
            boolean deviceTypeMatched = isEskfDeviceTypeMatched();
            if (deviceTypeMatched) {
                sfcShortTermGroup = 0;
                return sfcShortTermGroup;
            }
            IToggle toggle = Apollo.fiftyninendqqf("map_loc_duid_sfc_locsdk_use_eskf_experiment");
            if (toggle.fiftynineiwnxg()) {
                // A missing key gives group 0. Only group 1 goes through the memory check below.
                sfcShortTermGroup = toggle.fiftyninebiqhij().fiftyninedehiwnahj("loc_eskf_group", 0);
                if (1 == sfcShortTermGroup) {
                    // 最小系统监控
                    HashMap<String, Object> results = new HashMap<>();
                    boolean memoryEnough = MemoryInfoUtils.isMemoryEnough(getEskfMemoryInfoControl());
                    if (!memoryEnough) {
                        // Unlike the ESKF config, here a memory shortfall downgrades the cached
                        // group to 0.
                        sfcShortTermGroup = 0;
                        results.put("android_control_version_status", "memory_is_not_enough");
                    } else {
                        results.put("android_control_version_status", "memory_is_enough");
                    }
                    boolean isEskfOmegaUpload = isEskfOmegaUploadEnabled();
                    if (isEskfOmegaUpload) {
                        results.put("device_model", DeviceInfo.getModel());
                        results.put("ad_mem_info_detection", "true");
                        com.didichuxing.omega.sdk.Omega.trackEvent("pub_sensor_register_failed_bt", results);
                    }
                }
                // The log shows the group after any downgrade by the memory check.
                geo2.GeoLogger.getInstance().log("requestSfcExperiment => sfc short-term experiment:" + sfcShortTermGroup);
            } else {
                // With the toggle check failing, 0 is cached, so the experiment is not consulted
                // again.
                sfcShortTermGroup = 0;
                geo2.GeoLogger.getInstance().log("requestSfcExperiment is not allow");
            }
        }
        return sfcShortTermGroup;
    }

    // sfc长期实验，默认进行排除
    public static int getSfcLongTermGroup() {
        // Same flow as getSfcShortTermGroup, but reading the sfc_map_drive2 experiment and caching
        // in sfcLongTermGroup.
        if (-1 == sfcLongTermGroup) {
            boolean deviceTypeMatched = isEskfDeviceTypeMatched();
            if (deviceTypeMatched) {
                sfcLongTermGroup = 0;
                return sfcLongTermGroup;
            }
            IToggle toggle = Apollo.fiftyninendqqf("sfc_map_drive2");
            if (toggle.fiftynineiwnxg()) {
                // Group 1 is the only value that triggers the memory check and the optional Omega
                // event.
                sfcLongTermGroup = toggle.fiftyninebiqhij().fiftyninedehiwnahj("loc_eskf_group", 0);
                if (1 == sfcLongTermGroup) {
                    // 最小系统监控
                    HashMap<String, Object> results = new HashMap<>();
                    boolean memoryEnough = MemoryInfoUtils.isMemoryEnough(getEskfMemoryInfoControl());
                    if (!memoryEnough) {
                        // A memory shortfall downgrades the cached long-term group to 0.
                        sfcLongTermGroup = 0;
                        results.put("android_control_version_status", "memory_is_not_enough");
                    } else {
                        results.put("android_control_version_status", "memory_is_enough");
                    }
                    boolean isEskfOmegaUpload = isEskfOmegaUploadEnabled();
                    if (isEskfOmegaUpload) {
                        results.put("device_model", DeviceInfo.getModel());
                        results.put("ad_mem_info_detection", "true");
                        com.didichuxing.omega.sdk.Omega.trackEvent("pub_sensor_register_failed_bt", results);
                    }
                }
                geo2.GeoLogger.getInstance().log("requestSfcMapDriver2Experiment => sfc long-term experiment:" + sfcLongTermGroup);
            } else {
                sfcLongTermGroup = 0;
                geo2.GeoLogger.getInstance().log("requestSfcMapDriver2Experiment is not allow");
            }
        }
        return sfcLongTermGroup;
    }

    /**
     * virtualGyroscopeString [phone1,phone2,...]
     * 使用虚拟陀螺仪的设备型号列表
     */
    public static String getVirtualGyroscopeControl() {
        // Not cached. Every call queries Apollo and writes a log line, and
        // isVirtualGyroscopeDevice calls it each time.
        String virtualGyroscopeStr = "";
        IToggle toggle = Apollo.fiftyninendqqf("eskf_virtual_gyroscope_control");
        if (toggle.fiftynineiwnxg()) {
            virtualGyroscopeStr = toggle.fiftyninebiqhij().fiftynineeokcbje("phone_type", "");
        }
        geo2.GeoLogger.getInstance().log("getVirtualGyroscopeControl success:" + virtualGyroscopeStr);
        return virtualGyroscopeStr;
    }

    /**
     * 判断当前是否不支持使用eskf
     */
    public static boolean isEskfDeviceTypeMatched() {
        // The list is fetched fresh on every call. It is used by the ESKF config and both sfc
        // group getters, each of which caches its own result.
        String deviceTypeNotForEskfStr = getEskfDeviceType();
        if (TextUtils.isEmpty(deviceTypeNotForEskfStr)) {
            geo2.GeoLogger.getInstance().log("deviceTypeNotForEskfStr is error");
            return false;
        }
        String deviceModel = DeviceInfo.getModel();
        geo2.GeoLogger.getInstance().log("Device Model:" + deviceModel);
        if (TextUtils.isEmpty(deviceModel)) {
            geo2.GeoLogger.getInstance().log("deviceModel is error");
            return false;
        }
        // Same matching rule as isPhoneTypeNoUseMem: comma split, trim, ignore case, skip empty
        // entries.
        String[] strings_temp = deviceTypeNotForEskfStr.split(",");
        if (strings_temp == null || strings_temp.length == 0) {
            geo2.GeoLogger.getInstance().log("the strings_temp is error");
            return false;
        }
        for (String virtualGyroscopeTemp : strings_temp) {
            if (!TextUtils.isEmpty(virtualGyroscopeTemp)) {
                // One matching entry is enough to return true.
                if (deviceModel.equalsIgnoreCase(virtualGyroscopeTemp.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断当前机型是否在虚拟陀螺仪机型列表中
     */
    public static boolean isVirtualGyroscopeDevice() {
        // Matching works as in isEskfDeviceTypeMatched, but against the virtual gyroscope list.
        String virtualGyroscopeStr = getVirtualGyroscopeControl();
        if (TextUtils.isEmpty(virtualGyroscopeStr)) {
            geo2.GeoLogger.getInstance().log("virtualGyroscopeStr is error");
            return false;
        }
        String deviceModel = DeviceInfo.getModel();
        geo2.GeoLogger.getInstance().log("Device Model:" + deviceModel);
        if (TextUtils.isEmpty(deviceModel)) {
            geo2.GeoLogger.getInstance().log("deviceModel is error");
            return false;
        }
        String[] strings_temp = virtualGyroscopeStr.split(",");
        if (strings_temp == null || strings_temp.length == 0) {
            geo2.GeoLogger.getInstance().log("strings_temp is error");
            return false;
        }
        for (String virtualGyroscopeTemp : strings_temp) {
            if (!TextUtils.isEmpty(virtualGyroscopeTemp)) {
                if (deviceModel.equalsIgnoreCase(virtualGyroscopeTemp.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    // 从apollo获取不满足ESKF的机型-具体是哪些机型不满足ESKF
    public static String getEskfDeviceType() {
        // Empty when the toggle check fails or the key is missing, which makes
        // isEskfDeviceTypeMatched return false.
        String deviceType = "";
        IToggle toggle = Apollo.fiftyninendqqf("eskf_device_type_version_control");
        if (toggle.fiftynineiwnxg()) {
            deviceType = toggle.fiftyninebiqhij().fiftynineeokcbje("device_type", "");
        }
        return deviceType;
    }

    /**
     * The argument only has an effect on the first call. After that the cached object is returned
     * unchanged, whatever value later callers pass.
     */
    public static EskfMinSystemStatus getEskfMinSystemStatus(boolean isEskfModuleEnable) {
        // Objects.isNull is the same null test used by the other lazy getters.
        if (Objects.isNull(eskfMinSystemStatus)) {
            eskfMinSystemStatus = new EskfMinSystemStatus();
            IToggle toggle = Apollo.fiftyninendqqf("locsdk_eskf_mini_system_experiment");
            if (toggle.fiftynineiwnxg()) {
                IExperiment experiment = toggle.fiftyninebiqhij();
                eskfMinSystemStatus.isApolloMinSystemOpen = true;
                eskfMinSystemStatus.eskfMinSystemGroup = experiment.fiftyninedehiwnahj("group", 0);
                eskfMinSystemStatus.eskfTimeDiffThreshold = experiment.fiftyninedehiwnahj("time_diff_threshold", 3000);
                eskfMinSystemStatus.eskfContinuousFrequencyThreshold = experiment.fiftyninedehiwnahj("continuous_frequency_threshold", 5);
                eskfMinSystemStatus.gnssBlockContinuousCountThreshold = experiment.fiftyninedehiwnahj("gnss_block_continuous_count_threshold", 10);
            }

            // 如果是强制开启的，则按照强制来设置
            if (isEskfModuleEnable) {
                // Forcing overrides the experiment's group with 1, but keeps any thresholds the
                // experiment supplied.
                eskfMinSystemStatus.isApolloMinSystemOpen = true;
                eskfMinSystemStatus.eskfMinSystemGroup = 1;
            }
        }
        return eskfMinSystemStatus;
    }

    /**
     * Mutable holder returned by getEskfMinSystemStatus. Callers share one instance, so a change
     * made through one reference is visible to all of them.
     */
    public static class EskfMinSystemStatus {
        public boolean isApolloMinSystemOpen = false;
        /**
         * -1 remains when the toggle check failed and forcing was off, which sets it apart from
         * any group the experiment can supply.
         */
        public int eskfMinSystemGroup = -1;
        /**
         * These threshold defaults equal the fallbacks used when an experiment key is missing, so
         * a missing key and a failed toggle check give the same thresholds.
         */
        public int eskfTimeDiffThreshold = 3000;
        public int eskfContinuousFrequencyThreshold = 5;
        public int gnssBlockContinuousCountThreshold = 10;

        @Override
        public String toString() {
            return "ESKFMinSystemStatus{" +
                    "isApolloMinSystemOpen=" + isApolloMinSystemOpen +
                    ", eskfMinSystemGroup=" + eskfMinSystemGroup +
                    ", eskfTimeDiffThreshold=" + eskfTimeDiffThreshold +
                    ", eskfContinuousFrequencyThreshold=" + eskfContinuousFrequencyThreshold +
                    ", gnssBlockContinuousCountThreshold=" + gnssBlockContinuousCountThreshold +
                    '}';
        }
    }
}
