/*
 * Static methods that native code calls back into: they read a feature toggle and its experiment
 * parameters, report tracking events, write log lines, and pass fused locations to a single
 * registered Java listener. The only state these methods share is the listener.
 * setFuseLocNativeListener sets it and notifyFuseLocFromNative reads it, with no synchronization
 * between the two.
 */
package com.didi.flp.v3.jni;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.didi.flp.utils.FlpDebugLogger;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.EmptyExperiment;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 供jni调用的java方法集合 1.不能混淆 2.不能删除无用方法，会导致jni调用失败
 */
@Keep
public class NativeUtils {

    public static double lat;
    public static double lng;

    /**
     * Builds a new snapshot on every call, so a toggle change shows up only in objects created
     * after it.
     */
    @Keep
    public static ApolloToggleNative apolloNative(String feature) {
        return new ApolloToggleNative(feature);
    }

    @Keep
    public static class ApolloToggleNative {

        @Keep
        public boolean allow;

        @Keep
        public Map<String, String> params;

        /**
         * Reads allow from the toggle first. It then copies the experiment parameters from a
         * public field, and tries a getAllParam method only if the field fails. One error event is
         * reported only when both ways fail.
         */
        public ApolloToggleNative(String feature) {
            params = new HashMap<>();
            IToggle toggle = Apollo.getToggle(feature);
            IExperiment exp = toggle.getExperiment();
            allow = toggle.allow();
            // An empty experiment leaves params empty and reports nothing, while allow still
            // reflects the toggle.
            if (exp instanceof EmptyExperiment) {
                return;
            }

            boolean isExpFieldInvalid = false;
            StringBuilder exReason = new StringBuilder();

            // try get exp feild mParamMap
            try {
                // getField finds only public fields, so a field that is not public throws here and
                // the method lookup below is tried instead.
                Field mParamMapField = exp.getClass().getField("mParamMap");
                mParamMapField.setAccessible(true);
                Object value = mParamMapField.get(exp);
                // A null field value also fails this instanceof check, so it counts as invalid.
                if (value instanceof Map) {
                    Map<Object, Object> mParamMap = (Map<Object, Object>) value;
                    if (mParamMap != null) {
                        // Keys are copied as they are. Values pass through String.valueOf, so a
                        // null value is stored as the text "null".
                        for (Map.Entry<Object, Object> kv : mParamMap.entrySet()) {
                            ((Map) params).put(kv.getKey(), String.valueOf(kv.getValue()));
                        }
                    }
                } else {
                    isExpFieldInvalid = true;
                    exReason.append("Experiment.mParamMap not instanceof Map; ");
                }
            } catch (Exception e) {
                isExpFieldInvalid = true;
                // getMessage can return null, and then the text "null;" is appended to the reason.
                exReason.append(e.getMessage() + ";");
            }

            // try get param by Experiment.getAllParam()
            if (isExpFieldInvalid) {
                try {
                    Method getAllParamMethod = exp.getClass().getMethod("getAllParam");
                    getAllParamMethod.setAccessible(true);
                    Object result = getAllParamMethod.invoke(exp);
                    if (result instanceof Map) {
                        Map<Object, Object> mParamMap = (Map<Object, Object>) result;
                        if (mParamMap != null) {
                            for (Map.Entry<Object, Object> kv : mParamMap.entrySet()) {
                                ((Map) params).put(kv.getKey(), String.valueOf(kv.getValue()));
                            }
                        }
                        // Success here clears the flag, so parameters read through the method
                        // suppress the error report.
                        isExpFieldInvalid = false;
                    } else {
                        isExpFieldInvalid = true;
                        exReason.append("Experiment.getAllParam() return object not instanceof Map; ");
                    }
                } catch (Exception e) {
                    isExpFieldInvalid = true;
                    exReason.append(e.getMessage() + ";");
                }
            }

            // if get exp exception, upload exception info to omega
            if (isExpFieldInvalid) {
                // This local map shadows the params field. The reason string joins the messages of
                // both failed attempts in the order they happened.
                Map<String, Object> params = new HashMap<>();
                params.put("reason", exReason.toString());
                Omega.trackEvent("tech_locsdk_get_apollo_exception", params);
                FlpDebugLogger.log("[ERROR] : get apollo exception : " + exReason.toString());
            }
        }
    }

    /**
     * Events with a null or empty id are dropped. Attributes are attached only when the map is
     * non-null and non-empty.
     */
    @Keep
    public static void omegaNative(String eventId, Map<String, String> attrs) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        Event event = new Event(eventId);
        if (attrs != null && attrs.size() > 0) {
            event.putAllAttrs((Map) attrs);
        }
        Omega.trackEvent(event);
    }

    @Keep
    public static void logNative(String msg) {
        LogHelper.INSTANCE.debug(msg);
    }

    /**
     * Every message is logged at info level. Messages that carry one of the five tags below are
     * also written through FlpDebugLogger.writeLog.
     */
    @Keep
    public static void forceLogNative(String msg) {
        LogHelper.INSTANCE.info(msg);
        if (msg.contains("[GNSS_SPP_POS]")
                || msg.contains("[GNSS_SPP_VEL]")
                || msg.contains("[IMU_FILTERED]")
                || msg.contains("[MMLOC]")
                || msg.contains("[VDR_LOC]")) {
            FlpDebugLogger.writeLog(msg);
        }
    }

    @Keep
    public interface FuseLocListener4Native {

        @Keep
        void onFuseLocChanged(DLocation fuseLoc);
    }

    /**
     * Single listener slot: each call to the setter replaces the previous listener, and null turns
     * delivery off.
     */
    @Keep
    private static FuseLocListener4Native mFuseLocListener4Native;

    @Keep
    public static void setFuseLocNativeListener(FuseLocListener4Native fuseLocListener) {
        mFuseLocListener4Native = fuseLocListener;
    }

    /**
     * Runs on the caller's thread. The location is logged even when no listener is set. Its
     * elapsed-realtime and wall-clock timestamps are overwritten with the current times only when
     * a listener will receive it.
     */
    @Keep
    public static void notifyFuseLocFromNative(DLocation fuseLoc) {
        LogHelper.INSTANCE.info("notifyFuseLocFromNative fuseLoc:" + fuseLoc.toString());
        if (mFuseLocListener4Native != null) {
            fuseLoc.setElapsedRealtimeMs(SystemClock.elapsedRealtime());
            fuseLoc.setLocalTime(System.currentTimeMillis());
            mFuseLocListener4Native.onFuseLocChanged(fuseLoc);
        }
    }

}
