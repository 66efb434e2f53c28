/*
 * Builds one LogReportParams record per event and hands it to the uploader created for the given
 * URL. Model, OS, app version, user agent and ddfp are read once in the constructor and reused for
 * every event, while brand is read again on each report call. Every overload ends in the
 * three-argument report, which writes eventDetail as JSON, or "{}" when it is null.
 */
package app.logging;

import android.content.Context;

import com.didi.greatwall.frame.report.LogReportParams;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.dfbasesdk.logupload2.fiftyninehdpar_2;

import app.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import app.device.DeviceInfo;

public class LogReporter {
    public final Context context;
    public final fiftyninehdpar_2 uploader;

    public final String greatId;
    public final String appKey;
    public String token;

    public String model;
    public String clientOS;
    public String appVersion;
    public String userAgent;
    public String ddfp;


    public LogReporter(Context context,
                       String token,
                       String greatId,
                       String appKey,
                       String url) {
        this.context = context;
        this.token = token;
        this.greatId = greatId;
        this.appKey = appKey;
        uploader = new fiftyninehdpar_2(url);
        uploader.fiftynineyrrrfx(url, false);
        // One try covers all device reads, so the first exception leaves that field and every
        // later one null; for example, if getVersionName throws, appVersion, userAgent and ddfp
        // stay null and are sent that way.
        try {
            model = DeviceInfo.getModel();
            clientOS = "Android " + DeviceInfo.getReleaseVersion(context);
            appVersion = DeviceInfo.getVersionName(context);
            // Shape is "Android/<release> <device name>/<appVersion>", reusing the appVersion read
            // just above.
            userAgent = String.format("Android/%s %s/%s", DeviceInfo.getReleaseVersion(context), DeviceInfo.getDeviceName(context), appVersion);
            ddfp = SystemUtil.getIMEI(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void report(String eventId, Map<String, Object> eventDetail) {
        report(eventId, eventDetail, null);
    }

    public void reportCode(String eventId, int code) {
        // Same {code=...} map as EventReporter.reportCode, but it goes through the two-argument
        // overload, so no extra map is passed.
        Map<String, Object> codeObj = new HashMap<>();
        codeObj.put("code", code);
        report(eventId, codeObj);
    }

    public void report(String eventId) {
        report(eventId, null, null);
    }

    public void report(String eventId, Map<String, Object> eventDetail, Map<String, Object> eventExtra) {

        LogReportParams data = new LogReportParams();
        data.greatId = greatId;
        data.token = token;
        data.eventId = eventId;
        data.sdkVersion= "2.0.8.37";
        data.clientOS= clientOS;
        data.appVersion= appVersion;
        data.model= model;
        data.userAgent= userAgent;
        data.ddfp= ddfp;
        data.brand= DeviceInfo.getBrand();
        if (eventDetail != null) {
            data.eventDetail = JsonUtils.toJson(eventDetail);
        } else {
            data.eventDetail = "{}";
        }
        if (uploader != null)
            uploader.fiftynineyueti(data);
    }
}
