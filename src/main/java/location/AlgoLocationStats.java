/*
 * Counts location fixes received from the algorithm and records each gap of at least 1500 ms
 * between consecutive fix timestamps. Once 15 minutes of fix time have passed since the last
 * report, it sends the count, the gaps and driver and device state as an Omega event if the config
 * flag allows, then clears the counters. All state is static and shared, and the window is
 * measured on fix timestamps, not the wall clock. resetAll clears only the two timestamps, so a
 * full restart needs both reset and resetAll.
 */
package location;

import com.didi.flp.utils.FlpDebugLogger;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

import config.LocConfig;

import device.DeviceInfo;

import driver.DriverStatus;

public class AlgoLocationStats {

    // 记录当前上传时间戳
    public static long lastOmegaUploadTime = 0;
    // 收到定位点的个数统计
    public static int locRecFromAlgoCount = 0;
    // 上次记录时间点
    public static long lastLocRecFromAlgoTime = 0;
    // 采样统计时间间隔 ms
    public static final long OG_UPLOAD_SAMPLE_TIME_MS = 15 * 60 * 1000;
    // 上报omega指定渠道
    public static final String OG_LOC_RECEIVE_FROM_ALGO = "pub_loc_receive_from_algo_bt";
    // 收到定位点时间对应的hashMap存储，<时间戳，delay>
    public static HashMap<Long, Long> delayInfoMap = new HashMap<>();
    // 记录定位点上传时间差，
    public static final long LOC_RECEIVE_FROM_ALGO_DELAY_TIME = 1500;

    public AlgoLocationStats() {
    }

    public static void onLocationReceived(DidiVDRLocation location) {
        // 总点计数从收到定位点开始统计
        locRecFromAlgoCount++;

        // 延迟点统计从算法时间戳计算
        long delay = location.ts - lastLocRecFromAlgoTime;
        // Skipped for the first fix after start or resetAll; otherwise the gap is keyed by the
        // earlier fix's timestamp, e.g. fixes at 10,000 and 12,000 store 10,000 → 2,000.
        if (lastLocRecFromAlgoTime > 0) {
            if (delay >= LOC_RECEIVE_FROM_ALGO_DELAY_TIME) {
                delayInfoMap.put(lastLocRecFromAlgoTime, delay);
            }
        }
        // 记录点时间戳
        lastLocRecFromAlgoTime = location.ts;

        // The first fix only opens the window; no event is sent until a later fix is at least 15
        // minutes past it.
        if (lastOmegaUploadTime != 0) { // 计数重置
            if (location.ts - lastOmegaUploadTime >= OG_UPLOAD_SAMPLE_TIME_MS) {
                if (LocConfig.isLocReceiveFromAlgoUploadEnabled()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("loc_total_count", locRecFromAlgoCount);
                    if (!delayInfoMap.isEmpty()) {
                        // The map is sent as its toString text, e.g. "{10000=2000}".
                        params.put("delay_info_array", delayInfoMap.toString());
                    }
                    params.put("device_model", DeviceInfo.getDeviceModel());
                    params.put("order_id", DriverStatus.mOrderId);
                    params.put("driver_state", DriverStatus.mDriverState);
                    params.put("is_back_ground", DeviceInfo.isBackground());
                    Omega.trackEvent(OG_LOC_RECEIVE_FROM_ALGO, params);
                }
                // The window restarts and the counters clear whether or not the event was sent, so
                // counts cover one window at a time.
                lastOmegaUploadTime = location.ts;
                reset();
            }
        } else { // 初始化上传时间
            FlpDebugLogger.log("LocRecAlgoOmegaUtils lastOmegaUploadTime is zero,not upload" + location.ts);
            lastOmegaUploadTime = location.ts;
        }
    }

    public static void reset() {
        locRecFromAlgoCount = 0;
        delayInfoMap.clear();
    }

    public static void resetAll() {
        lastOmegaUploadTime = 0;
        lastLocRecFromAlgoTime = 0;
    }
}
