/*
 * Reads the Bluetooth trace settings from a remote switch every time they are asked for.
 * getInstance gives the single eagerly built object. getParams starts from a fresh Params that
 * holds the defaults, then overwrites each field with the experiment value under the matching key.
 * A switch that is missing, not allowed or without an experiment leaves every default in place.
 */
package com.telvevan.common.tracesdk;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The trace SDK's settings, from the remote switch "trace_bluetooth_config" (each value its
 * default while the switch is off or lacks it).
 */
public final class TraceConfig {
    /**
     * Name the remote switch is looked up by; getParams queries it on every call, so a change
     * takes effect on the next call.
     */
    public static final String TOGGLE = "trace_bluetooth_config";
    private static final TraceConfig INSTANCE = new TraceConfig();

    /**
     * The Bluetooth scan's settings: whether low-energy and classic scans run (1), the scan mode
     * (0 low power, 1 balanced, 2 low latency), the weakest signal kept, how often the scan runs
     * and old results are dropped and after how long (ms), how long between reports (ms), and the
     * time windows (s) and count of the devices reported.
     */
    public static class Params {
        public int bleEnable = 1;
        public int classicEnable = 1;
        public int bleScanModel = 0;
        public int rssiThreshold = -100;
        public long bleScanLooperTimeThreshold = 10_000L;
        public long bleDelLooperTimeThreshold = 60_000L;
        public long bleRemoveTimeThreshold = 30_000L;
        public long bleCallBackTimeThreshold = 5_000L;
        public long classicCallBackTimeThreshold = 5_000L;
        public int bleTimeWindowInSeconds = 30;
        public int classicTimeWindowInSeconds = 60;
        public int bleGetCountThreshold = 20;

        /**
         * Flattens all twelve settings onto one line for logging; the looper, remove and callback
         * times print in milliseconds, the windows in seconds.
         */
        @Override
        public String toString() {
            return "Params{bleEnable=" + bleEnable + ", classicEnable=" + classicEnable
                    + ", bleScanModel=" + bleScanModel + ", rssiThreshold=" + rssiThreshold
                    + ", bleScanLooper=" + bleScanLooperTimeThreshold + ", bleDelLooper=" + bleDelLooperTimeThreshold
                    + ", bleRemove=" + bleRemoveTimeThreshold + ", bleCallBack=" + bleCallBackTimeThreshold
                    + ", classicCallBack=" + classicCallBackTimeThreshold + ", bleWindow=" + bleTimeWindowInSeconds
                    + ", classicWindow=" + classicTimeWindowInSeconds + ", bleCount=" + bleGetCountThreshold + "}";
        }
    }

    private TraceConfig() {
    }

    public static TraceConfig getInstance() {
        return INSTANCE;
    }

    public Params getParams() {
        // A new object per call, so callers never share or see each other's changes.
        Params params = new Params();
        IToggle toggle = Apollo.getToggle(TOGGLE);
        // A missing switch and a switch that is not allowed both end as null, so the defaults
        // below are returned.
        IExperiment e = toggle == null || !toggle.allow() ? null : toggle.getExperiment();
        if (e == null) {
            return params;
        }
        // Each key falls back to the field's current default, so a partial experiment mixes remote
        // and default values: with no "rssi_threshold" key, rssiThreshold stays -100.
        params.bleEnable = e.getValue("ble_enable", params.bleEnable);
        params.classicEnable = e.getValue("classic_enable", params.classicEnable);
        params.bleScanModel = e.getValue("ble_scan_model", params.bleScanModel);
        params.rssiThreshold = e.getValue("rssi_threshold", params.rssiThreshold);
        params.bleScanLooperTimeThreshold = e.getValue("ble_scan_looper_ms", params.bleScanLooperTimeThreshold);
        params.bleDelLooperTimeThreshold = e.getValue("ble_del_looper_ms", params.bleDelLooperTimeThreshold);
        params.bleRemoveTimeThreshold = e.getValue("ble_remove_ms", params.bleRemoveTimeThreshold);
        params.bleCallBackTimeThreshold = e.getValue("ble_callback_ms", params.bleCallBackTimeThreshold);
        params.classicCallBackTimeThreshold = e.getValue("classic_callback_ms", params.classicCallBackTimeThreshold);
        params.bleTimeWindowInSeconds = e.getValue("ble_window_s", params.bleTimeWindowInSeconds);
        params.classicTimeWindowInSeconds = e.getValue("classic_window_s", params.classicTimeWindowInSeconds);
        params.bleGetCountThreshold = e.getValue("ble_count", params.bleGetCountThreshold);
        return params;
    }
}
