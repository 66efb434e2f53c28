/*
 * While the driver state is 4 and an order id is set, reports system and app memory figures as a
 * sampled Omega event. Events go out at most once per sample interval, and only inside a window
 * that opens a start delay after the first update for the current order and lasts the max collect
 * time. The three timings come from an Apollo config that refreshCollectParams must load first;
 * until then they stay -1 and nothing is sent. onLocationUpdate is the entry point and passes the
 * update timestamp to uploadMemoryData, and all timing state lives in static fields.
 */
package location;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import config.LocConfig;

import device.DeviceInfo;

import driver.DriverStatus;

import logging.LocLogger;

import memory.MemoryInfoUtils;

/**
 * 定位SDK内部获取到的内存信息OMIGA上报类
 */
public class MemoryCollectUploader {

    // apollo开关参数
    public static final String UPLOAD_CONTROL_KEY = "loc_memory_collect_upload_control";
    // 分析时间段隔参数
    public static final String PARAMS_CONFIG_KEY = "loc_memory_collect_params_config";

    // 上报采样率参数
    public static final String SAMPLE_KEY = "sample";
    // 分析时间段缺省参数
    public static final String SAMPLE_TIME_KEY = "sample_time";
    /**
     * Config keys for the window length and the start delay, read in getCollectParams.
     */
    public static final String MAX_COLLECT_TIME_KEY = "max_collect_time";
    public static final String COLLECT_START_DELAY_TIME_KEY = "collect_start_delay_time";
    // 采样开关控制开关，-1初始状态
    public static final int SAMPLE_UNSET = -1;
    // 采样开关control
    public static final int SAMPLE_OFF = 0;
    // 采样控制开关当前值
    public static int sampleRate = SAMPLE_UNSET;
    // 运行时间分析时间段
    public static int sSampleTime = -1;
    /**
     * Both stay -1 until refreshCollectParams loads them, and any value of zero or less stops
     * uploads.
     */
    public static int sCollectStartDelayTime = -1;
    public static int sMaxCollectTime = -1;
    // omega需要的参数
    public static final String OG_LOC_MEMORY_COLLECT = "pub_loc_memory_collect_bt";
    /**
     * Timestamp that opens the collection window for the current order; 0 means it has not been
     * set yet.
     */
    public static long firstOmegaUploadTime;
    /**
     * Timestamp of the last call that passed the window checks, whether or not sampling let an
     * event through.
     */
    public static long lastOmegaUploadTime;
    public static String lastOrderId = "";

    public MemoryCollectUploader() {
    }

    /**
     * Same lookup as in the crash monitor but with its own toggle and cache, so the two rates are
     * independent.
     */
    public static boolean isSampled() {
        if (SAMPLE_UNSET == sampleRate) {
            IToggle toggle = Apollo.getToggle(UPLOAD_CONTROL_KEY);
            if (toggle.allow()) {
                sampleRate = toggle.getExperiment().getParam(SAMPLE_KEY, 0);
            } else {
                sampleRate = SAMPLE_OFF;
            }
        }
        return (sampleRate != SAMPLE_OFF && SAMPLE_UNSET != sampleRate)
                && SampleGate.shouldSample(sampleRate);
    }

    public static void uploadMemoryData(final long firstUpdateTime) {
        if (TextUtils.isEmpty(DriverStatus.mOrderId)) {
            return;
        }
        // != compares references rather than text, so an order id with the same characters held in
        // a different String object also restarts the window.
        if (firstOmegaUploadTime == 0 || DriverStatus.mOrderId != lastOrderId) {
            firstOmegaUploadTime = firstUpdateTime;
        }
        lastOrderId = DriverStatus.mOrderId;
        // Checked after the order tracking above, so the window start is still kept up to date
        // while the timings are unset.
        if (sSampleTime <= 0 || sMaxCollectTime <= 0 || sCollectStartDelayTime <= 0) {
            return;
        }
        // With the defaults of 10,000, 180,000 and 60,000 ms and a first update at 1,000,000,
        // events go out only for updates strictly between 1,060,000 and 1,240,000, each more than
        // 10,000 ms after the last accepted one.
        if ((firstUpdateTime - lastOmegaUploadTime) <= sSampleTime
                || (firstUpdateTime - firstOmegaUploadTime) <= sCollectStartDelayTime
                || (firstUpdateTime - firstOmegaUploadTime) >= (sCollectStartDelayTime + sMaxCollectTime)) {
            return;
        }
        // Sampling is drawn only after the time checks pass, so there is one random draw per
        // accepted interval.
        if (isSampled()) {
            Map<String, Object> omgParamMap = new HashMap();

            // Each figure starts at -1 and keeps that value if it cannot be read.
            double ad_sys_mem_total = -1;
            double ad_sys_mem_available = -1;
            double ad_app_mem_free_vm_heap = -1;
            double ad_app_mem_vm_heap_limit = -1;
            double ad_app_mem_total_vm_heap = -1;
            double ad_app_mem_used_vm_heap = -1;
            double ad_app_mem_nati_heap = -1;
            double ad_app_mem_nati_heap_alloc = -1;
            double ad_app_mem_nati_heap_free = -1;
            double ad_app_mem_nati_heap_used = -1;

            String meminfo = MemoryInfoUtils.readMemInfo();
            if (!TextUtils.isEmpty(meminfo)) {
                // Only group 1 (MemTotal) and group 3 (MemAvailable) are used; the other
                // alternatives match but are ignored. Values stay in kB until converted below.
                Pattern pattern = Pattern.compile("MemTotal:\\s+(\\d+) kB|MemFree:\\s+(\\d+) kB|MemAvailable:\\s+(\\d+) kB|Buffers:\\s+(\\d+) kB|Cached:\\s+(\\d+) kB");
                if (pattern != null) {
                    Matcher matcher = pattern.matcher(meminfo);
                    if (matcher != null) {
                        // If a field occurs more than once, the last match wins.
                        while (matcher.find()) {
                            if (matcher.group(1) != null) {
                                // 系统总内存
                                ad_sys_mem_total = Long.parseLong(matcher.group(1));
                            }
                            if (matcher.group(3) != null) {
                                // 系统可用内存
                                ad_sys_mem_available = Long.parseLong(matcher.group(3));
                            }
                        }
                        // kB to MB rounded to two decimals, e.g. 3,906,250 kB / 1024 = 3814.697… →
                        // 3814.7. A field that was not found turns from -1 into 0.0 here, because
                        // -1/1024 × 100 rounds to 0.
                        ad_sys_mem_total = Math.round((ad_sys_mem_total / 1024f) * 100d) / 100d;
                        ad_sys_mem_available = Math.round((ad_sys_mem_available / 1024f) * 100d) / 100d;
                    } else {
                        LocLogger.getInstance().log("MemoryInfoUtils::matcher is null");
                    }
                } else {
                    LocLogger.getInstance().log("MemoryInfoUtils::pattern is null");
                }
            }

            // Bytes to MB rounded to two decimals, e.g. 268,435,456 bytes → 256.0.
            ad_app_mem_vm_heap_limit = Math.round((MemoryInfoUtils.getVmHeapLimit() / (1024d * 1024d)) * 100d) / 100d;
            ad_app_mem_total_vm_heap = Math.round((MemoryInfoUtils.getTotalVmHeap() / (1024d * 1024d)) * 100d) / 100d;
            ad_app_mem_free_vm_heap = Math.round((MemoryInfoUtils.getFreeVmHeap() / (1024d * 1024d)) * 100d) / 100d;
            ad_app_mem_used_vm_heap = Math.round((MemoryInfoUtils.getUsedVmHeap() / (1024d * 1024d)) * 100d) / 100d;

            ad_app_mem_nati_heap = Math.round((MemoryInfoUtils.getNativeHeapSize() / (1024d * 1024d)) * 100d) / 100d;
            ad_app_mem_nati_heap_alloc = Math.round((MemoryInfoUtils.getNativeHeapAllocated() / (1024d * 1024d)) * 100d) / 100d;
            ad_app_mem_nati_heap_free = Math.round((MemoryInfoUtils.getNativeHeapFree() / (1024d * 1024d)) * 100d) / 100d;
            // Taken as the difference of two values that are already rounded, and not rounded
            // again, so it can show floating-point residue.
            ad_app_mem_nati_heap_used = ad_app_mem_nati_heap - ad_app_mem_nati_heap_free;

            omgParamMap.put("ad_sys_mem_total", ad_sys_mem_total);
            omgParamMap.put("ad_sys_mem_available", ad_sys_mem_available);
            omgParamMap.put("ad_app_mem_vm_heap_limit", ad_app_mem_vm_heap_limit);
            omgParamMap.put("ad_app_mem_total_vm_heap", ad_app_mem_total_vm_heap);
            omgParamMap.put("ad_app_mem_free_vm_heap", ad_app_mem_free_vm_heap);
            omgParamMap.put("ad_app_mem_used_vm_heap", ad_app_mem_used_vm_heap);

            omgParamMap.put("ad_app_mem_nati_heap", ad_app_mem_nati_heap);
            omgParamMap.put("ad_app_mem_nati_heap_alloc", ad_app_mem_nati_heap_alloc);
            omgParamMap.put("ad_app_mem_nati_heap_free", ad_app_mem_nati_heap_free);
            omgParamMap.put("ad_app_mem_nati_heap_used", ad_app_mem_nati_heap_used);

            omgParamMap.put("gps_time_stamps", firstUpdateTime);
            omgParamMap.put("device_model", DeviceInfo.getDeviceModel());
            omgParamMap.put("driver_state", DriverStatus.mDriverState);
            if (null != DriverStatus.mOrderId) {
                omgParamMap.put("o_id", DriverStatus.mOrderId);
            }
            omgParamMap.put("is_back_ground", DeviceInfo.isBackground());
            omgParamMap.put("is_eskf_version", LocConfig.isEskfVersion());

            LocLogger.getInstance().log("MemoryCollectOmegaUtils::uploadMemoryDataOmega"
                            + " success:"
                            + firstUpdateTime + "," + ad_sys_mem_total + "," + ad_sys_mem_available + "," + ad_app_mem_vm_heap_limit + "," + ad_app_mem_total_vm_heap
                            + "," + ad_app_mem_free_vm_heap + "," + ad_app_mem_used_vm_heap + "," + ad_app_mem_nati_heap_alloc + "," + ad_app_mem_nati_heap + ","
                            + ad_app_mem_nati_heap_free
                            + "," + ad_app_mem_nati_heap_used
            );
            Omega.trackEvent(OG_LOC_MEMORY_COLLECT, omgParamMap);
        }
        // Set even when sampling rejects the event, so the next attempt waits a full sample
        // interval either way.
        lastOmegaUploadTime = firstUpdateTime;
    }


    /**
     * Returns null when the config toggle is off; otherwise returns the sample interval, max
     * collect time and start delay in ms, with defaults of 10 s, 3 min and 1 min.
     */
    public static int[] getCollectParams() {
        int[] params = null;
        IToggle toggle = Apollo.getToggle(PARAMS_CONFIG_KEY);
        if (toggle.allow()) {
            params = new int[3];
            params[0] = toggle.getExperiment().getParam(SAMPLE_TIME_KEY, 10 * 1000);
            params[1] = toggle.getExperiment().getParam(MAX_COLLECT_TIME_KEY, 60 * 3 * 1000);
            params[2] = toggle.getExperiment().getParam(COLLECT_START_DELAY_TIME_KEY, 60 * 1000);
        }
        return params;
    }

    public static void refreshCollectParams() {
        int[] params = getCollectParams();
        // A null result leaves the previous values in place, including -1 before any successful
        // load.
        if (null != params) {
            sSampleTime = params[0];
            sMaxCollectTime = params[1];
            sCollectStartDelayTime = params[2];
            LocLogger.getInstance().log("MemoryCollectOmegaUtils::getLocMemoryCollectParams:" + sSampleTime
                    + "," + sMaxCollectTime + "," + sCollectStartDelayTime
            );
        }
    }

    public static void onLocationUpdate(long firstUpdateTime) {
        // A timestamp of zero or less is ignored and leaves all state unchanged.
        if (firstUpdateTime <= 0) {
            return;
        }
        // Any state other than 4 clears the window start, so the next stretch in state 4 opens a
        // new window.
        if (DriverStatus.mDriverState != 4) {
            firstOmegaUploadTime = 0;
            return;
        }
        uploadMemoryData(firstUpdateTime);
    }
}
