/*
 * Reports a thread's crash text as an Omega event, keyed by the thread name and sent with the
 * device model and current wall-clock time. The sample rate, in thousandths, is read from an
 * Apollo toggle on first use and cached in sampleRate. Each trackCrash call then draws against
 * that rate through SampleGate.
 */
package location;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

import device.DeviceInfo;

public class CrashMonitor {

    // 控制参数
    public static final String UPLOAD_CONTROL_KEY = "loc_crash_monitor_omega_upload_control";
    // 控制参数
    public static final String SAMPLE_KEY = "sample";
    // omega事件名
    public static final String OG_LOC_CRASH_MONITOR = "pub_loc_crash_monitor_bt";

    // flp v3 线程
    public static final String FLP_V3_THREAD_NAME = "flp_v3_work_thread";
    // ESKF线程
    public static final String ESKF_THREAD_NAME = "eskf_work_thread";
    // flp 内部线程
    public static final String FLP_INTERNAL_THREAD_NAME = "flp_internal_thread";

    // 采样开关控制开关，-1初始状态
    public static final int SAMPLE_UNSET = -1;
    // 采样开关control
    public static final int SAMPLE_OFF = 0;
    // 采样控制开关当前值
    public static int sampleRate = SAMPLE_UNSET;

    /**
     * Synchronized on the class, so concurrent crash reports run the rate lookup and the send one
     * at a time; a direct call to isSampled is not synchronized.
     */
    public static synchronized void trackCrash(String threadName, String crashInfo) {
        if (isSampled()) {
            Map<String, Object> omgParamMap = new HashMap<>();
            omgParamMap.put(threadName, crashInfo);
            omgParamMap.put("device_model", DeviceInfo.getDeviceModel());
            omgParamMap.put("sys_time_stamp_ms", System.currentTimeMillis());
            Omega.trackEvent(OG_LOC_CRASH_MONITOR, omgParamMap);
        }
    }

    public static boolean isSampled() {
        // The toggle is read only while the rate is -1; once it is set, even to 0 when the toggle
        // is off, it is not read again unless sampleRate is reassigned. If the parameter itself is
        // -1, the lookup repeats on every call.
        if (SAMPLE_UNSET == sampleRate) {
            IToggle toggle = Apollo.getToggle(UPLOAD_CONTROL_KEY);
            if (toggle.allow()) {
                sampleRate = toggle.getExperiment().getParam(SAMPLE_KEY, 0);
            } else {
                sampleRate = SAMPLE_OFF;
            }
        }
        // A rate of 500 lets about half of the calls through; 0 and -1 let none through.
        return (sampleRate != SAMPLE_OFF && SAMPLE_UNSET != sampleRate)
                && SampleGate.shouldSample(sampleRate);
    }
}
