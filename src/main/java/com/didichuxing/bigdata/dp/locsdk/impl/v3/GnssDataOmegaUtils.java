/*
 * Static counters and constants shared for GNSS interruption reporting; resetGnssRealNumber sets
 * the real count back to zero.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

public class GnssDataOmegaUtils {
    public static int gnssExpectNumber = 900;
    public static int gnssRealNumber = 0;
    public static final String OG_GNSS_INTERRUPTION = "pub_sensor_interruption_bt";
    public static long lastOmegaUploadTime = 0;
    public static final long OG_UPLOAD_SAMPLE_TIME_MS = 1800000 / 2; // 上报时间间隔

    public static void resetGnssRealNumber() {
        gnssRealNumber = 0;
    }

}
