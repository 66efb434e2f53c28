/*
 * Watches the stream of location updates for a jump between a GPS fix and a network fix that
 * implies an impossible speed, and reports such a jump at most once per calendar day.
 * onLocationUpdate pairs each new fix with an earlier one and passes the pair to checkNlpDrift.
 * checkNlpDrift applies distance, time-gap and speed thresholds from the remote parameters, then a
 * sampling percentage. trackLocDriftNlp sends the analytics event, sets isDriftNlpAlreadyOmaged
 * and saves the current time to shared preferences. The constructor reads that time back, so a new
 * instance created on the same day stays silent.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;

import androidx.annotation.NonNull;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.omega.sdk.Omega;

import geo.CoordTransform;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 用来检测 gps 漂移到 nlp (网络定位)
 */
public class LocMonitorManager {

    public static final String PREFS_NAME = "locsdk_monitor";
    public static final String KEY_DRIFT_NLP_OMAGED_TIME = "drift_nlp_omaged_time";

    public static final String LOG_TAG = "LocMonitorManager: ";

    public Context context;

    /**
     * Despite its name, holds the most recent GPS fix; network fixes are never stored here.
     */
    public DIDILocation nlpLocation;
    /**
     * The previous update of any provider, used as the other point of a pair.
     */
    public DIDILocation lastLocation;
    public final ApolloProxy.LocsdkMonitorParams params;

    // 最大速度（m/s）
    public int maxSpeedMs;
    // 相邻的 gps 点与 nlp 点的最小时间间隔
    public int minGapTime;
    // 相邻的 gps 点与 nlp 点的最小距离
    public int minGapDis;

    /**
     * Once true, onLocationUpdate returns at once for the rest of this instance's life.
     */
    public boolean isDriftNlpAlreadyOmaged;

    public LocMonitorManager(@NonNull Context context) {
        Context appCtx = context.getApplicationContext() ;
        this.context = appCtx;
        this.params = ApolloProxy.getLocsdkMonitorParams();

        Calendar savedDay = Calendar.getInstance();
        savedDay.setTimeInMillis(getDriftNlpOmagedTime());
        Calendar today = Calendar.getInstance();
        // A stored time of 0, meaning nothing has been saved yet, falls in 1970 and so never
        // matches today.
        isDriftNlpAlreadyOmaged = isSameDay(savedDay, today);

        log("init p:" + params
                + ", mSavedDay:" + savedDay.get(Calendar.YEAR) + "-" + savedDay.get(Calendar.MONTH) + "-" + savedDay.get(Calendar.DAY_OF_MONTH)
                + ", mIsDriftNlpAleadyOmaged:" + isDriftNlpAlreadyOmaged);
    }

    public long getDriftNlpOmagedTime() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long result = 0;
        try {
            // Falls back to 0 when the key is absent; an exception, such as a value stored under
            // another type, also leaves 0.
            result = prefs.getLong(KEY_DRIFT_NLP_OMAGED_TIME, 0);
        } catch (Exception e) {
            e.printStackTrace();
            log("getDriftNlpOmagedTime e:" + e.getMessage());
        }
        return result;
    }

    public final boolean isSameDay(Calendar left, Calendar right) {
        if (left == null || right == null) {
            return false;
        }
        // Compares year and day-of-year in each Calendar's own time zone, so two times on the same
        // local date match whatever their hour.
        return left.get(Calendar.YEAR) == right.get(Calendar.YEAR)
                && left.get(Calendar.DAY_OF_YEAR) == right.get(Calendar.DAY_OF_YEAR);
    }

    public final void log(String info) {
        LogHelper.log(LOG_TAG + info);
    }

    /**
     * 判断 gps 漂移到 nlp
     */
    public void onLocationUpdate(@NonNull DIDILocation location) {
        if (isDriftNlpAlreadyOmaged) {
            return;
        }

        if (params == null) {
            return;
        }

        if (location == null) {
            return;
        }

        // A GPS fix is checked against the previous update only if that update was a network fix;
        // GPS followed by GPS is never compared.
        if (Utils.isGpsLocation(location)) {
            nlpLocation = location;
            if (Utils.isNlpLocation(lastLocation)) {
                checkNlpDrift(nlpLocation, lastLocation);
            }
        } else if (Utils.isNlpLocation(location)) {
            // For a network fix, the latest GPS fix is the left point even if other updates came
            // after it; with no GPS fix seen yet, the previous update is used instead, and that
            // update then cannot be a GPS fix.
            if (nlpLocation != null) {
                checkNlpDrift(nlpLocation, location);
            } else {
                if (lastLocation != null) {
                    checkNlpDrift(lastLocation, location);
                }
            }
        }

        // Reached after every update that passed the early returns, so the next call pairs against
        // this one.
        lastLocation = location;
    }

    /**
     * 判断 gps 漂移到 nlp
     */
    public final boolean checkNlpDrift(@NonNull DIDILocation left, @NonNull DIDILocation right) {
        log("checkNlp last:" + left + ", nlp:" + right);
        // 距离（单位：m）
        int distance = (int) CoordTransform.distanceMeters(left.getLng(), left.getLat(), right.getLng(), right.getLat());

        // 根据 provider 设置参数
        if (Utils.isGpsLocation(left)) {
            // The threshold set depends on whether the left point is a GPS fix; these fields are
            // overwritten on every check.
            maxSpeedMs = params.loc_drift_nlp_max_speed_ms;
            minGapTime = params.loc_drift_nlp_min_gap_time;
            minGapDis = params.loc_drift_nlp_min_gap_dis;
        } else {
            maxSpeedMs = params.loc_drift_nlp_max_speed_ms_ngps;
            minGapTime = params.loc_drift_nlp_min_gap_time_ngps;
            minGapDis = params.loc_drift_nlp_min_gap_dis_ngps;
        }

        // 时间差（取绝对值）（单位：毫秒）
        int gapMs = (int) Math.abs(left.getTime() - right.getTime());

        // A pair is dropped only when both the gap and the distance are under their minimums; a
        // short gap with a long distance still goes on to the speed test.
        if (gapMs < minGapTime && distance < minGapDis) {
            return false;
        }

        // 速度（单位：m/s）
        float speed = distance / (gapMs / 1000f);

        // Example: 3000 m over a 10000 ms gap gives 3000 / 10 = 300 m/s, which passes any
        // maxSpeedMs up to 300. A zero gap with a nonzero distance gives an infinite float speed,
        // which always passes.
        if (speed < maxSpeedMs) {
            return false;
        }

        // 达到百分比才打点
        if (!OmegaUtils.isHitPercent(params.loc_drift_nlp_percent)) {
            // Only the share of detections picked by OmegaUtils.isHitPercent is reported. A
            // rejected detection does not set the daily flag, so later pairs can still be
            // reported.
            return false;
        }

        log("do trackLocDriftNlp, dis:" + distance + ", gapt:" + (gapMs / 1000f) + ", speed:" + speed);
        trackLocDriftNlp(left, right);
        return true;
    }

    /**
     * gpsLoc is always the left point, which in the non-GPS threshold branch is not a GPS fix; the
     * keys keep the gps_ prefix either way.
     */
    public final void trackLocDriftNlp(@NonNull DIDILocation gpsLoc, @NonNull DIDILocation nlpLoc) {
        Map<String, Object> map = new HashMap<>();
        map.put("gps_lat", gpsLoc.getLat());
        map.put("gps_lng", gpsLoc.getLng());
        map.put("gps_time", gpsLoc.getTime());
        map.put("gps_provider", gpsLoc.getProvider());
        map.put("nlp_lat", nlpLoc.getLat());
        map.put("nlp_lng", nlpLoc.getLng());
        map.put("nlp_time", nlpLoc.getTime());
        map.put("nlp_provider", nlpLoc.getProvider());
        map.put("ddfp", SystemUtil.getIMEI());
        map.put("gps_acc", gpsLoc.getAccuracy());
        BaseBundle extras = gpsLoc.getExtras();
        map.put("gps_sate",
                extras != null ? extras.getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", -1) : -1);
        Omega.trackEvent("map_locsdk_monitor_drift_nlp_bt", map);
        log("trackLocDriftNlp:" + map);
        // Ends monitoring for this instance; the time saved below carries the same stop over to
        // instances created later that day.
        isDriftNlpAlreadyOmaged = true;

        // 存到 preferences
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored in milliseconds, the unit the constructor passes to Calendar.setTimeInMillis.
        editor.putLong(KEY_DRIFT_NLP_OMAGED_TIME, System.currentTimeMillis());
        editor.apply();
    }
}
