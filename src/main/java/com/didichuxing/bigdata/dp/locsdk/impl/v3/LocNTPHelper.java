/*
 * Rewrites the wall-clock timestamps of several location fix types with NTP-based time, controlled
 * by two flags read once from ApolloProxy when the class loads. The five creation-time methods
 * measure a fix's age as the current boot time minus the fix's boot time. The new timestamp is the
 * NTP current time minus that age, and an age below zero or over five minutes counts as zero.
 * adjustDIDILocationTime covers the other mode and stamps plain NTP time at dispatch, so for any
 * flag setting only one of the two groups acts. Differences of an hour or more are logged at most
 * once per five seconds per throttle field, and most methods also report every difference through
 * OmegaUtils.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocData;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.ntp.TimeServiceManager;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;

public class LocNTPHelper {
    //是否启用ntp调整时间戳
    public static final boolean ntpAdjustEnabled;
    //是否在创建loc时调整时间戳,否则在分发位置时调整时间戳
    public static final boolean ntpAdjustOnLocCreate;

    /**
     * Minimum gap in milliseconds between two abnormal-difference log lines, measured with
     * System.currentTimeMillis against the stored throttle stamp.
     */
    public static final long ABNORMAL_LOG_INTERVAL_MS = 5000;
    /**
     * An absolute timestamp difference at or above this value makes a method consider writing the
     * abnormal log line.
     */
    public static final long ONE_HOUR_MS = 3600 * 1000;

    /**
     * Throttle stamp shared by the DLocation, FLPLocation and nanosecond-based methods, so a log
     * line from any one of them silences the other two for the next five seconds.
     */
    public static long lastFlpAbnormalLogTime = 0;
    /**
     * Throttle stamp used only by adjustSystemLocationTime, so system fixes are throttled
     * separately from the flp ones.
     */
    public static long lastSysAbnormalLogTime = 0;

    static {
        // Both flags are final and read once at class load, so this class does not see later
        // changes to the settings.
        ntpAdjustEnabled = ApolloProxy.getInstance().isAdjustLocTime();
        ntpAdjustOnLocCreate = ApolloProxy.getInstance().isAdjustLocTimeMoment();

        LogHelper.logInfo("NTP_ADJUST_LOCTIME_ENABLED=" + ntpAdjustEnabled);
        LogHelper.logInfo("NTP_ADJUST_LOCTIME_WHEN_LOC_CREATE=" + ntpAdjustOnLocCreate);
    }

    /**
     * Worked example: current boot time 100000 ms and fix boot time 98000 ms give an age of 2000,
     * so an NTP time of 50000 turns the fix time into 48000.
     */
    public static void adjustDLocationTime(DLocation dLocation) {
        if (dLocation == null) {
            return;
        }

        if (!ntpAdjustEnabled) {
            //不调整时间戳
            return;
        }

        if (!ntpAdjustOnLocCreate) {
            return;
        }

        // If the NTP clock has not synced, the fix keeps its original device time.
        if (!TimeServiceManager.getInstance().isNtpSynced()) {
            //NTP 未同步，不调整
            return;
        }

        //当前开机时长(毫秒)
        long nowElapsedRealtime = Utils.getElapsedRealtimeMs();
        //定位时刻的开机时长(毫秒)
        long tTimeNowElapsedrealtime = dLocation.getElapsedRealtimeMs();

        // The age is measured on the boot clock, which wall-clock changes do not move.
        long elapsedRealtime_Interval = nowElapsedRealtime - tTimeNowElapsedrealtime;
        // A negative age or one over five minutes becomes zero, so the fix gets the current NTP
        // time instead of a shift based on that age.
        if (elapsedRealtime_Interval < 0 || elapsedRealtime_Interval > 5 * 60 * 1000) {
            //异常情况不调整
            elapsedRealtime_Interval = 0;
        }

        //NTP 同步后的当前时间戳
        long tTime = TimeServiceManager.getInstance().getNtpTimeMillis();

        // 定位时刻对应的ntp时间戳
        long adjust_nowTime = tTime - elapsedRealtime_Interval;

        // Computed before setTime so it records the distance from the old timestamp to the new
        // one; a positive value means the old time was behind NTP.
        long ntp_time_diff = adjust_nowTime - dLocation.getTime();
        dLocation.setTime(adjust_nowTime);

        // The provider is prefixed with the flp trace source name for both the debug log and the
        // report.
        String log_provider = ETraceSource.flp.toString() + "-" + dLocation.getProvider();
        LogHelper.logDebug("adjust ntp_time_diff=" + ntp_time_diff + " provider=" + log_provider);

        // Only a shift of at least one hour is considered, and it is logged only if more than five
        // seconds have passed since the last flp log line.
        if (Math.abs(ntp_time_diff) >= ONE_HOUR_MS) {
            long now = System.currentTimeMillis();
            if (now - lastFlpAbnormalLogTime > ABNORMAL_LOG_INTERVAL_MS) {
                String info = "adjustFLPTime abnormal info:" + nowElapsedRealtime + ","
                        + dLocation.getElapsedRealtimeMs() + ","
                        + elapsedRealtime_Interval + ","
                        + adjust_nowTime + ","
                        + ntp_time_diff + ","
                        + now;
                LogHelper.logInfo(info);
                lastFlpAbnormalLogTime = now;
            }
        }
        // Every adjusted fix is reported here, whatever the size of the difference.
        OmegaUtils.reportTimeDiff(log_provider, ntp_time_diff,
                nowElapsedRealtime,
                dLocation.getElapsedRealtimeMs(),
                elapsedRealtime_Interval,
                adjust_nowTime);
    }

    /**
     * Applies the same age-based NTP rewrite to LocData's public timestamp field, using its
     * elapsedRealtime as the fix boot time. Its only output is a debug log line, with no throttled
     * abnormal log and no report.
     */
    public static void adjustLocDataTime(LocData locData) {
        if (locData == null) {
            return;
        }

        if (!ntpAdjustEnabled) {
            //不调整时间戳
            return;
        }

        if (!ntpAdjustOnLocCreate) {
            return;
        }

        if (!TimeServiceManager.getInstance().isNtpSynced()) {
            //NTP 未同步，不调整
            return;
        }

        //当前开机时长(毫秒)
        long nowElapsedRealtime = Utils.getElapsedRealtimeMs();
        //定位时刻的开机时长(毫秒)
        long tTimeNowElapsedrealtime = locData.elapsedRealtime;

        long elapsedRealtime_Interval = nowElapsedRealtime - tTimeNowElapsedrealtime;
        if (elapsedRealtime_Interval < 0 || elapsedRealtime_Interval > 5 * 60 * 1000) {
            //异常情况不调整
            elapsedRealtime_Interval = 0;
        }

        //NTP 同步后的当前时间戳
        long tTime = TimeServiceManager.getInstance().getNtpTimeMillis();

        // 定位时刻对应的ntp时间戳
        long adjust_nowTime = tTime - elapsedRealtime_Interval;

        long ntp_time_diff = adjust_nowTime - locData.timestamp;
        // The difference is taken before the overwrite, so it compares the old timestamp with the
        // new one.
        locData.timestamp = adjust_nowTime;

        LogHelper.logDebug("didinlp adjust ntp_time_diff=" + ntp_time_diff);
    }

    /**
     * FLPLocation variant that uses getElapsedRealtime and getTimestamp. It shares
     * lastFlpAbnormalLogTime with the DLocation and nanosecond variants.
     */
    public static void adjustFLPLocationTime(FLPLocation location) {
        if (location == null) {
            return;
        }

        if (!ntpAdjustEnabled) {
            //不调整时间戳
            return;
        }

        if (!ntpAdjustOnLocCreate) {
            return;
        }

        if (!TimeServiceManager.getInstance().isNtpSynced()) {
            //NTP 未同步，不调整
            return;
        }

        //当前开机时长(毫秒)
        long nowElapsedRealtime = Utils.getElapsedRealtimeMs();
        //定位时刻的开机时长(毫秒)
        long tTimeNowElapsedrealtime = location.getElapsedRealtime();

        long elapsedRealtime_Interval = nowElapsedRealtime - tTimeNowElapsedrealtime;
        // Same five-minute bound: an age outside zero to five minutes falls back to zero.
        if (elapsedRealtime_Interval < 0 || elapsedRealtime_Interval > 5 * 60 * 1000) {
            //异常情况不调整
            elapsedRealtime_Interval = 0;
        }

        //NTP 同步后的当前时间戳
        long tTime = TimeServiceManager.getInstance().getNtpTimeMillis();

        // 定位时刻对应的ntp时间戳
        long adjust_nowTime = tTime - elapsedRealtime_Interval;

        long ntp_time_diff = adjust_nowTime - location.getTimestamp();
        // The difference is computed first, so the log and the report show the shift actually
        // applied.
        location.setTimestamp(adjust_nowTime);

        String log_provider = ETraceSource.flp.toString() + "-" + location.getProvider();
        LogHelper.logDebug("adjust ntp_time_diff=" + ntp_time_diff + " provider=" + log_provider);

        if (Math.abs(ntp_time_diff) >= ONE_HOUR_MS) {
            long now = System.currentTimeMillis();
            if (now - lastFlpAbnormalLogTime > ABNORMAL_LOG_INTERVAL_MS) {
                String info = "adjustFLPTime abnormal info:" + nowElapsedRealtime + ","
                        + location.getElapsedRealtime() + ","
                        + elapsedRealtime_Interval + ","
                        + adjust_nowTime + ","
                        + ntp_time_diff + ","
                        + now;
                LogHelper.logInfo(info);
                lastFlpAbnormalLogTime = now;
            }
        }
        OmegaUtils.reportTimeDiff(log_provider, ntp_time_diff,
                nowElapsedRealtime,
                location.getElapsedRealtime(),
                elapsedRealtime_Interval,
                adjust_nowTime);
    }

    /**
     * Android Location variant that gets the fix boot time from Utils.getLocationElapsedRealtime.
     * Its abnormal log line is throttled by lastSysAbnormalLogTime alone.
     */
    public static void adjustSystemLocationTime(Location location) {
        if (location == null) {
            return;
        }

        if (!ntpAdjustEnabled) {
            //不调整时间戳
            return;
        }

        if (!ntpAdjustOnLocCreate) {
            return;
        }

        if (!TimeServiceManager.getInstance().isNtpSynced()) {
            //NTP 未同步，不调整
            return;
        }

        //当前开机时长(毫秒)
        long nowElapsedRealtime = Utils.getElapsedRealtimeMs();
        //定位时刻的开机时长(毫秒)
        long time_NowElapsedrealtime = Utils.getLocationElapsedRealtime(location);

        long elapsedRealtime_Interval = nowElapsedRealtime - time_NowElapsedrealtime;
        // The age is checked against the same zero to five minute range as the other variants.
        if (elapsedRealtime_Interval < 0 || elapsedRealtime_Interval > 5 * 60 * 1000) {
            //异常情况不调整
            elapsedRealtime_Interval = 0;
        }

        //NTP 同步后的当前时间戳
        long tTime = TimeServiceManager.getInstance().getNtpTimeMillis();

        // 定位时刻对应的ntp时间戳
        long adjust_nowTime = tTime - elapsedRealtime_Interval;

        long ntp_time_diff = adjust_nowTime - location.getTime();
        location.setTime(adjust_nowTime);
        // Marks the location through Utils as carrying an NTP timestamp; of the methods here, only
        // this one does so.
        Utils.setUseNtpTimestamp(location, true);

        // The provider is used as it is, without the flp prefix that the other reporting variants
        // add.
        String log_provider = location.getProvider();
        LogHelper.logDebug("adjust ntp_time_diff=" + ntp_time_diff + " provider=" + log_provider);

        if (Math.abs(ntp_time_diff) >= ONE_HOUR_MS) {
            long now = System.currentTimeMillis();
            // Uses the system-only stamp, so flp log lines do not suppress this one.
            if (now - lastSysAbnormalLogTime > ABNORMAL_LOG_INTERVAL_MS) {
                String info = "adjustSysLocTime abnormal info:" + nowElapsedRealtime + ","
                        + time_NowElapsedrealtime + ","
                        + elapsedRealtime_Interval + ","
                        + adjust_nowTime + ","
                        + ntp_time_diff + ","
                        + now;
                LogHelper.logInfo(info);
                lastSysAbnormalLogTime = now;
            }
        }
        OmegaUtils.reportTimeDiff(log_provider, ntp_time_diff,
                nowElapsedRealtime,
                time_NowElapsedrealtime,
                elapsedRealtime_Interval,
                adjust_nowTime);
    }

    /**
     * Like adjustSystemLocationTime, but reads getElapsedRealtimeNanos directly and divides by
     * 1,000,000; for example, 98,000,000,000 ns becomes 98000 ms. It does not mark the location
     * through Utils, and it logs under the flp prefix and the flp throttle.
     */
    public static void adjustLocationTimeByNanos(Location location) {
        if (location == null) {
            return;
        }

        if (!ntpAdjustEnabled) {
            //不调整时间戳
            return;
        }

        if (!ntpAdjustOnLocCreate) {
            return;
        }

        if (!TimeServiceManager.getInstance().isNtpSynced()) {
            //NTP 未同步，不调整
            return;
        }

        //当前开机时长(毫秒)
        long nowElapsedRealtime = Utils.getElapsedRealtimeMs();
        //定位时刻的开机时长(纳秒转毫秒)
        long tTimeNowElapsedrealtime = location.getElapsedRealtimeNanos() / 1000000L;

        // The integer division truncates sub-millisecond precision, which cannot shift the age by
        // a whole millisecond or more.
        long elapsedRealtime_Interval = nowElapsedRealtime - tTimeNowElapsedrealtime;
        if (elapsedRealtime_Interval < 0 || elapsedRealtime_Interval > 5 * 60 * 1000) {
            //异常情况不调整
            elapsedRealtime_Interval = 0;
        }

        //NTP 同步后的当前时间戳
        long tTime = TimeServiceManager.getInstance().getNtpTimeMillis();

        // 定位时刻对应的ntp时间戳
        long adjust_nowTime = tTime - elapsedRealtime_Interval;

        // getTime and setTime hold wall-clock milliseconds, so the difference is in milliseconds
        // like the others.
        long ntp_time_diff = adjust_nowTime - location.getTime();
        location.setTime(adjust_nowTime);

        String log_provider = ETraceSource.flp.toString() + "-" + location.getProvider();
        LogHelper.logDebug("adjust ntp_time_diff=" + ntp_time_diff + " provider=" + log_provider);

        if (Math.abs(ntp_time_diff) >= ONE_HOUR_MS) {
            long now = System.currentTimeMillis();
            // Shares the flp throttle, so a recent log line from the DLocation or FLPLocation
            // variant suppresses this one.
            if (now - lastFlpAbnormalLogTime > ABNORMAL_LOG_INTERVAL_MS) {
                String info = "adjustFLPTime abnormal info:" + nowElapsedRealtime + ","
                        + tTimeNowElapsedrealtime + ","
                        + elapsedRealtime_Interval + ","
                        + adjust_nowTime + ","
                        + ntp_time_diff + ","
                        + now;
                LogHelper.logInfo(info);
                lastFlpAbnormalLogTime = now;
            }
        }
        OmegaUtils.reportTimeDiff(log_provider, ntp_time_diff,
                nowElapsedRealtime,
                tTimeNowElapsedrealtime,
                elapsedRealtime_Interval,
                adjust_nowTime);
    }

    /**
     * Dispatch-time mode: it acts only when ntpAdjustOnLocCreate is false, the opposite of the
     * other methods, so a fix is adjusted either at creation or at dispatch.
     */
    public static void adjustDIDILocationTime(DIDILocation location) {
        if (location == null) {
            return;
        }

        if (!ntpAdjustEnabled) {
            //不调整时间戳
            return;
        }

        // Skipped here because in this mode the creation-time methods have already rewritten the
        // timestamp.
        if (ntpAdjustOnLocCreate) {
            return;
        }

        if (!TimeServiceManager.getInstance().isNtpSynced()) {
            //NTP 未同步，不调整
            return;
        }

        // There is no age correction; the fix simply gets the NTP time at dispatch. For example,
        // an old time of 48000 with NTP now at 50000 logs a difference of 2000.
        long tTime = TimeServiceManager.getInstance().getNtpTimeMillis();
        long ntp_time_diff = tTime - location.getTimeMs();
        LogHelper.logDebug("dispatch adjust ntp_time_diff=" + ntp_time_diff);
        // Set after the difference is logged, so the debug line reflects the shift that was
        // applied.
        location.setTimeMs(tTime);
    }
}
