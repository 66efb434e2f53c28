/*
 * Measures how long the gaps are between successive location outputs and reports them as one Omega
 * event for each window of about 15 minutes of output time. All state is static and shared by
 * every caller. recordLocOutputTime is the single entry point: it counts each output, stores each
 * gap of at least 1.5 s, and sends and clears the stats once the window has elapsed. resetTimes
 * clears only the two timestamps, so the next output opens a new window without measuring a gap.
 * resetDelayStats clears only the count and the gaps.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

import devicestate.DeviceInfoHelper;

import omega.OmegaSwitch;

/**
 * location output to nav gap delay time Omega util
 */
public class LocOutToNavOmegaUtils {
    public static final String OG_LOC_OUTPUT_TO_NAV = "pub_loc_output_to_nav_bt";
    //默认15分钟，单位毫秒
    public static final long OG_UPLOAD_SAMPLE_TIME_MS = 15 * 60 * 1000;
    /**
     * Zero means no window is open yet; the first valid output then sets it.
     */
    public static long lastOmegaUploadTime;
    /**
     * Zero means there is no previous output, so no gap is measured.
     */
    public static long lastLocOutputTime;
    public static int locOutputTotalCount;
    //位置上报 - 存储 位置输出时间：时间间隔
    public static HashMap<Long,Long> delayInfoMap = new HashMap<>();
    //默认1.5秒，单位毫秒
    public static final long LOC_OUTPUT_TO_NAV_DELAY_TIME = 1500;


    /**
     * 记录位置输出时间：与上次输出间隔不小于1.5秒时记录该间隔；
     * 距上次Omega上报满15分钟后，上报总输出次数和延迟记录，并重置统计。
     *
     * @param currentLocOutputTime 本次位置输出时间
     */
    public static void recordLocOutputTime(long currentLocOutputTime) {
        // Times of zero or less are ignored entirely: they are not counted and move no timestamp.
        if (currentLocOutputTime <= 0) {
            return;
        }
        locOutputTotalCount = locOutputTotalCount + 1;
        // Example: a previous output at 10000 and a current one at 11800 give a gap of 1800, which
        // is at least 1500, so the entry 10000=1800 is stored under the earlier output's time.
        long gap = currentLocOutputTime - lastLocOutputTime;
        // The lastLocOutputTime > 0 check skips the first output after start or resetTimes, where
        // the gap would be the absolute time itself.
        if (lastLocOutputTime > 0 && gap >= LOC_OUTPUT_TO_NAV_DELAY_TIME) {
            //将出现延迟的时间点的延迟时间记录下来
            delayInfoMap.put(lastLocOutputTime, gap);
        }
        lastLocOutputTime = currentLocOutputTime;
        if (lastOmegaUploadTime != 0) {
            // The window is measured from output times, not the wall clock: a window opened at 0
            // is flushed by the first output at 900000 or later.
            if (currentLocOutputTime - lastOmegaUploadTime >= OG_UPLOAD_SAMPLE_TIME_MS) {
                if (OmegaSwitch.isOmegaEnabled()) {
                    HashMap<String, Object> map = new HashMap<>();
                    // Which keys are used depends on LocCenter.isOnlyOpenEskf; otherwise the keys
                    // carry a _vdr suffix. The gaps are sent as the map's toString text, and only
                    // when there are any.
                    if (LocCenter.isOnlyOpenEskf) {
                        map.put("loc_total_count", locOutputTotalCount);
                        if (!delayInfoMap.isEmpty()) {
                            map.put("delay_info_array", delayInfoMap.toString());
                        }
                    } else {
                        map.put("loc_total_count_vdr", locOutputTotalCount);
                        if (!delayInfoMap.isEmpty()) {
                            map.put("delay_info_array_vdr", delayInfoMap.toString());
                        }
                    }
                    map.put("device_model", DeviceInfoHelper.getDeviceModel());
                    map.put("order_id", FLPManager.mOrderId);
                    map.put("driver_state", FLPManager.mDriverState);
                    //是否在后台
                    map.put("is_back_ground", DeviceInfoHelper.isAppInBackground());
                    Omega.trackEvent(OG_LOC_OUTPUT_TO_NAV, map);
                }
                // The window restarts and the stats are cleared even when Omega is disabled, so
                // counts never carry over into the next window.
                lastOmegaUploadTime = currentLocOutputTime;
                resetDelayStats();
            }
        } else {
            // The first valid output opens the window; it has already been counted above.
            lastOmegaUploadTime = currentLocOutputTime;
        }

    }


    /**
    * 重置时间
    * */
    public static void resetTimes() {
        // The count and the gap map are kept; they last until the next flush or resetDelayStats.
        lastOmegaUploadTime = 0;
        lastLocOutputTime = 0;
    }

    /**
     * 重置延迟统计
     */
    public static void resetDelayStats() {
        locOutputTotalCount = 0;
        delayInfoMap.clear();
    }
}
