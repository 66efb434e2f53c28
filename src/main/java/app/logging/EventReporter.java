/*
 * Singleton entry point that turns SDK events into LogReporter calls. init must run first: it
 * stores the context, builds the LogReporter from the params' token, greatId and appKey plus the
 * ReportConfig upload URL, then reports the enter-SDK event. Each helper below funnels into
 * reportEvent, which passes the event on only when a LogReporter exists.
 */
package app.logging;

import app.pridetor.AppContextHolder;
import app.scene.BrickParams;

import android.content.Context;
import android.util.Log;

import app.util.Assertions;

import java.util.HashMap;
import java.util.Map;

import app.config.ReportConfig;

/**
 * SDK事件上报
 */
public class EventReporter {
    public LogReporter logReporter;

    /**
     * The JVM initializes this holder class, and so creates INSTANCE, once, on the first
     * getInstance call.
     */
    public static final class SingletonHolder{
        public static final EventReporter INSTANCE = new EventReporter();
    }

    public static EventReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Calling init again replaces logReporter and reports enter-SDK a second time.
     */
    public void init(Context context, BrickParams params) {
        AppContextHolder.setAppContext(context);
        logReporter = new LogReporter(context, params.getToken(),params.getGreatId(), params.getAppKey(), ReportConfig.getUploadUrl());
        reportEnterSdk();
    }

    public final void reportEnterSdk() {
        reportEvent(EventIds.EVENT_ID_ENTER_SDK, null, null);
    }

    public void report(String eventId) {
        reportEvent(eventId, null, null);
    }

    public void report(String eventId, Map<String, Object> eventDetail) {
        reportEvent(eventId, eventDetail, null);
    }

    public void reportCode(String eventId, int code) {
        // For reportCode("3", 200) the detail map is {code=200}, which LogReporter later
        // serializes to JSON.
        Map<String, Object> codeObj = new HashMap<>();
        codeObj.put("code", code);
        reportEvent(eventId, codeObj, null);
    }

    /**
     * Message and stack go in eventDetail, so LogReporter.report includes them in the upload;
     * eventExtra is not copied into the upload.
     */
    public void reportException(Exception e) {
        Map<String, Object> errObj = new HashMap<>();
        errObj.put("desc", e.getMessage());
        errObj.put("st",  Log.getStackTraceString(e));
        reportEvent(EventIds.EVENT_ID_LOG_EXCEPTION, errObj, null);
    }

    public void reportEvent(String eventId,
                               Map<String, Object> eventDetail,
                               Map<String, Object> eventExtra) {
        Assertions.require(logReporter != null, "logReporter==null!!!");
        if (logReporter != null) {
            logReporter.report(eventId, eventDetail, eventExtra);
        }
    }

}
