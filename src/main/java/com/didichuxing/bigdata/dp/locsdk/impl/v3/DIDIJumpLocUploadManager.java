/*
 * Detects sudden jumps between consecutive GPS fixes and reports each jump to a collection server.
 * checkJumpLocation compares every incoming fix with the previous one kept in the static
 * sLastDIDILocation, which all calls share. When both the distance and the implied speed exceed
 * the ApolloProxy thresholds, it hands the new fix and the previous one to uploadJumpLoc.
 * uploadJumpLoc builds a JSON report by hand, turns it into UTF-8 bytes, runs them through
 * Const.compress and then Const.encode, and posts the result on a ThreadDispatcher thread.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.telvevan.common.tracesdk.TraceUtils;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Const;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.EvilTransform;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.common.cache.DAppContextCache;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

import java.io.UnsupportedEncodingException;

import sysinfo.SystemInfo;

public class DIDIJumpLocUploadManager {


    /**
     * 上一个定位点，用于判断偏移
     */
    public static DIDILocation sLastDIDILocation;

    /**
     * 上传gps偏移点及其前一个定位点
     *
     * @param jumpLoc gps偏移点
     * @param lastLoc 上一个定位点
     */
    public static void uploadJumpLoc(final DIDILocation jumpLoc, final DIDILocation lastLoc) {
        // The device and user fields below all need the application context, so without one the
        // report is dropped without any log.
        Context appContext = DAppContextCache.INSTANCE.getAppContext();

        if (appContext == null) {
            return;
        }

        // modellevel joins the model and the SDK level with a slash, so a device on SDK 30 gives a
        // value ending in "/30".
        final location_user_info_t user_info = new location_user_info_t();
        user_info.timestamp = System.currentTimeMillis();
        user_info.modellevel = SystemInfo.getModel(appContext) + "/" + Build.VERSION.SDK_INT;
        user_info.app_id = DIDILocationManagerImpl.appId;
        user_info.uid = TraceUtils.getUid(appContext);
        user_info.user_id = SystemInfo.getUserId(appContext);
        user_info.app_version = SystemInfo.getAppVersion(appContext);

        // Both locations are read without null checks, so callers must pass non-null jumpLoc and
        // lastLoc.
        final gps_info_t base_gps = new gps_info_t();
        base_gps.ts = lastLoc.getTime();
        base_gps.lon = lastLoc.getLongitude();
        base_gps.lat = lastLoc.getLatitude();
        base_gps.acy = lastLoc.getAccuracy();
        base_gps.dir = lastLoc.getBearing();
        base_gps.coordinate = lastLoc.getCoordinateType();
        base_gps.spd = lastLoc.getSpeed();

        final gps_info_t jump_gps = new gps_info_t();
        jump_gps.ts = jumpLoc.getTime();
        jump_gps.lon = jumpLoc.getLongitude();
        jump_gps.lat = jumpLoc.getLatitude();
        jump_gps.acy = jumpLoc.getAccuracy();
        jump_gps.dir = jumpLoc.getBearing();
        jump_gps.coordinate = jumpLoc.getCoordinateType();
        jump_gps.spd = jumpLoc.getSpeed();

        // The satellite count is read when the report is built, not when either fix was taken.
        int num = GpsManager.getInstance().getSatelliteNum();

        // The keys are written by hand and the values are inserted as raw text, so each toJson
        // result must already be a valid JSON object.
        StringBuilder sb = new StringBuilder();
        sb.append("{");

        sb.append("\"" + "user_info" + "\"").append(":");
        sb.append(user_info.toJson());
        sb.append(",");

        sb.append("\"" + "satellite_num" + "\"").append(":");
        sb.append(num);
        sb.append(",");

        sb.append("\"" + "base_gps" + "\"").append(":");
        sb.append(base_gps.toJson());
        sb.append(",");

        sb.append("\"" + "jump_gps" + "\"").append(":");
        sb.append(jump_gps.toJson());

        sb.append("}");
        final StringBuilder requestJson = sb;

        LogHelper.log("uploadJumpLoc requestJson:" + requestJson.toString());

        final byte[] data;

        try {
            // The catch only logs and drops the report, because there is nothing to send without
            // the bytes.
            data = requestJson.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogHelper.logException(e);
            return;
        }
        try {
            if (data != null && data.length > 0) {
                // If compression or encoding yields null or an empty array, nothing is posted.
                final byte[] compressed_data = Const.encode(Const.compress(data), false);
                if (compressed_data != null && compressed_data.length > 0) {
                    // The post runs on a ThreadDispatcher thread so the caller is not blocked by
                    // the network, and a failure is only logged and never retried.
                    ThreadDispatcher.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                NetUtils.HttpResponse resp = NetUtils.post("https://collector.example/v1/drift_collect",
                                        compressed_data);
                                // Only HTTP 200 is logged, and any other response code is ignored
                                // without a log.
                                if (resp != null && resp.httpRespCode == 200) {
                                    LogHelper.log("jumpLocServer upload success");
                                }
                            } catch (Exception e) {
                                LogHelper.logException(e);
                            }
                        }
                    });
                }
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory while compressing drops this one report instead of letting the
            // error propagate.
            LogHelper.log("-DIDILocBusinessHelperImpl- sendRequest:" + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    /**
     * 检查偏移， 偏移即上传
     */
    public static void checkJumpLocation(Location loc) {
        // While the switch is off, sLastDIDILocation is not updated either, so after it turns on
        // the first fix only sets a new baseline.
        if (!ApolloProxy.isAllowUploadJumpGPS()) {
            return;
        }

        if (loc == null) {
            return;
        }

        // The fix is labelled with the "gps" provider and stamped with the current wall-clock
        // time.
        DIDILocation curLoc = DIDILocation.fromLocation(loc, "gps",
                1, System.currentTimeMillis());

        // With no earlier fix there is nothing to compare against, so the first fix only becomes
        // the baseline.
        if (sLastDIDILocation == null) {
            sLastDIDILocation = curLoc;
            return;
        }

        double distance = EvilTransform.distanceMeters(
                sLastDIDILocation.getLongitude(), sLastDIDILocation.getLatitude(),
                loc.getLongitude(), loc.getLatitude()
        );
        if (distance > ApolloProxy.getJammerLocParams().distDriftThreshold) {
            // 瞬间移动
            // 时间差（秒）
            long time = (loc.getTime() - sLastDIDILocation.getTime()) / 1000;

            // time > 0 avoids division by zero and skips pairs less than a second apart or with
            // reversed timestamps.
            if (time > 0 && distance / time > ApolloProxy.getJammerLocParams().speedDriftThreshold) {
                // 速度超过阈值
                uploadJumpLoc(curLoc, sLastDIDILocation);
            }
        }
        // The baseline moves forward even after a jump is reported, so the next fix is measured
        // from the jump point.
        sLastDIDILocation = curLoc;
    }
}
