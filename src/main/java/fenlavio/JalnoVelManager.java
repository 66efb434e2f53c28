/*
 * Holds the SDK's process-wide state in static fields and routes the end of each collection
 * session. Setters fill the configuration (params, URLs, callback, auth and process type) before a
 * run. During the run, frames go to the detect process through sendData, and log lines gather in
 * the shared LogBuilder. finishCollect reports the outcome, uploads a tail of the log when the
 * exit rule holds, releases the detector, tracks an end event and hands off to dispatchResult,
 * which lets an installed Interceptor run first. finishWithResult then clears per-session state
 * and posts the CollectResult to the callback once, on the main thread.
 */
package fenlavio;

import ag.UrlUtil;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import dorvonix.base.DorvonixReporter;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.JalnoVelParam;
import com.didi.safety.onesdk.R;
import com.didi.safety.jalnovel.biometric.AUTHENTICATION_TYPE;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.report.OneSDKLogBeanForcarface;
import com.didi.safety.onesdk.report.OnesdkLogBean;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.dfbasesdk.logupload2.LogUploadManager;
import com.didichuxing.omega.sdk.Omega;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import d00.MainHandlerHolder;

import f00.SessionHolder;
import f00.ConfigHolder;
import f00.InitHolder;
import f00.SpStore;
import f00.TimerHolder;

import callback.MarkCallback;

import process.ProcessUtil;

import app.quiet.AppInfo;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.pridetor.AppContextHolder;

import s40.DeviceInfo;

import ye.AudioListener;
import ye.CollectCallback;
import ye.ResultCode;

/**
 * SDK 内部的全局状态与公共入口.
 */
public class JalnoVelManager {

    /**
     * When true, finishWithResult reports every non-success code through a bury point. It is off
     * by default.
     */
    public static boolean reportErrors = false;
    /**
     * Suppresses only the upload-success toast in finishCollect.
     */
    public static boolean toastDisabled = false;
    /**
     * Cached context built for sdkParam.locale by the localized-text getters. It is cleared in
     * finishWithResult so the next session rebuilds it for its own locale.
     */
    public static Context localeContext;


    public static void setToastDisabled(boolean disabled) {
        toastDisabled = disabled;
    }


    public static void setReportErrors(boolean report) {
        reportErrors = report;
    }


    /**
     * One shared buffer for the whole process. finishCollect empties it after each session,
     * whatever the result.
     */
    public static LogBuilder logBuilder = new LogBuilder();

    public static LogBuilder getLogBuilder() {
        return logBuilder;
    }

    /**
     * Chainable text accumulator: every append method returns this, so calls can be strung
     * together as finishCollect does.
     */
    public static class LogBuilder {
        public StringBuffer buffer = new StringBuffer();

        /**
         * A line that starts with "->" and is longer than two chars opens a new entry: a newline,
         * "->", a millisecond timestamp, a comma and space, then the rest of the line. For
         * example, "->start" becomes "\n-><time>, start". Anything else is appended as is, so
         * "code=" continues the current entry; a bare "->" gets no timestamp, and null appends the
         * text null.
         */
        public LogBuilder appendLogLine(CharSequence line) {
            if (line != null && line.length() > 2 && '-' == line.charAt(0) && '>' == line.charAt(1)) {
                //do append timestamp.
                try {
                    // A fresh formatter is built on each call and uses the device's default time
                    // zone.
                    buffer.append("\n->")
                            .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()))
                            .append(", ").append(line.subSequence(2, line.length()));
                } catch (Throwable ignored) {
                    // Same entry shape as above, with raw epoch milliseconds in place of the
                    // formatted time.
                    buffer.append("\n->")
                            .append(System.currentTimeMillis())
                            .append(", ").append(line.subSequence(2, line.length()));
                }
            } else {
                buffer.append(line);
            }
            return this;
        }

        public LogBuilder appendFloat(float value) {
            buffer.append(value);
            return this;
        }

        public LogBuilder appendInt(int value) {
            buffer.append(value);
            return this;
        }

        public LogBuilder appendLong(long value) {
            buffer.append(value);
            return this;
        }

        public LogBuilder appendBoolean(boolean value) {
            buffer.append(value);
            return this;
        }

        @NonNull
        @Override
        public String toString() {
            return buffer.toString();
        }

        /**
         * Sets the buffer length. 0 discards all text, a larger length pads with null characters,
         * and a negative one throws.
         */
        public void truncate(int length) {
            buffer.setLength(length);
        }

    }

    /**
     * Builds a new BuryPoint on each call from the current sdkParam. With no param, the builder's
     * fields are left untouched.
     */
    public static BuryPoint buildBuryPoint() {
        BuryPoint.Builder builder = new BuryPoint.Builder();
        if (null != sdkParam) {
            builder.oneId = sdkParam.oneId;
            builder.token = sdkParam.token;
            builder.bizCode = sdkParam.bizCode;
            builder.cardArray = sdkParam.cardArray;
        }
        return new BuryPoint(builder);
    }

    /**
     * Forwards one frame to the detect process. When none exists, the callback gets
     * STATE_EXCEPTION at once and nothing is sent, so markCallback must be non-null on both paths.
     */
    public static void sendData(byte[] data, int frameId, String extra, MarkCallback markCallback) {
        if (getDetectProcess() == null) {
            markCallback.onFailure(ResultCode.STATE_EXCEPTION);
            return;
        }
        getDetectProcess().sendFrame(data, frameId, extra, markCallback);
    }

    /**
     * Ends a session in a fixed order: report, optional log upload, log clear, timer stop,
     * detector release or error report, end event, dispatch. result must be non-null, because its
     * code is read directly from the success check onward.
     */
    public static void finishCollect(ResultCode result, JSONObject extraInfo) {
        DorvonixReporter.getInstance().report(result, buildBuryPoint());
        if (isExitAndCallbackBiz()) {
            // The fallback code 0 applies only inside this log line.
            JalnoVelManager.logBuilder.appendLogLine("->exitAndCallbackBiz,").appendLogLine("code=").appendInt(result != null ? result.code : 0);
            String log = JalnoVelManager.logBuilder.toString();
            // Keeps only the last 51200 chars (1024 * 50). For example, a 60000-char log loses its
            // first 8800 chars.
            if (log != null && log.length() > 1024 * 50) {
                log = log.substring(log.length() - 1024 * 50);
            }
            JalnoVelManager.buildBuryPoint().reportExitLog(log);
        }
        // Cleared on every path, so the next session's log starts empty whether or not this one
        // was uploaded.
        JalnoVelManager.logBuilder.truncate(0);
        TimerHolder.getInstance().stop();
        DetectProcess process = getDetectProcess();
        // With no detector instance, DetectProcess's static error code and message are reported
        // instead. Otherwise the instance is released.
        if (process == null) {
            JalnoVelManager.buildBuryPoint().reportDetectError(DetectProcess.getErrorCode(), DetectProcess.getErrorMsg());
        } else {
            process.release();
        }
        if (result.code == ResultCode.SUCCESS.code) {
            if (!toastDisabled) {
                ToastHelper.showShortToast(getAppContext(), getLocalizedText(R.string.safety_jalnovel_upload_success));
            }

            // The counter is reset only on success, so failures leave the count for that biz type
            // in place. The key ends with the bizType ordinal; ordinal 2, for example, gives
            // enCalculationCount2.
            if (null != sdkParam && null != sdkParam.bizType) {
                MainHandlerHolder.getWorkHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // sdkParam is read again when the task runs on the work handler, not when
                        // it was posted.
                        JalnoVelManager.getPrefs().putInt("enCalculationCount" + getSdkParam().bizType.ordinal(), 0).commit();
                    }
                });
            }
        }
        // Every branch tracks the same event name. Only the extra fields differ.
        Map<String, Object> params = new HashMap<>();
        params.put("code", result.code);
        // OCR sends one event per card. For a cardArray of three entries, three events go out,
        // each with ocr_type overwritten to that card.
        if (sdkParam != null && sdkParam.bizType == BIZ_TYPE.TYPE_OCR && sdkParam.cardArray != null) {
            for (int i = 0; i < sdkParam.cardArray.size(); i++) {
                params.put("ocr_type", sdkParam.cardArray.get(i));
                Omega.trackEvent("pub_sstg_jalnovel_ex", JalnoVelManager.buildCommonParams(params));
            }
        } else if (sdkParam != null && sdkParam.bizType == BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC) {
            // isDowngrade is 1 whenever the auth type is anything other than BIOMETRIC.
            params.put("isDowngrade", authType != AUTHENTICATION_TYPE.BIOMETRIC ? 1 : 0);
            if (null != extraInfo) {
                // Errors while reading subCode or subMessage are swallowed, so the event still
                // goes out.
                try {
                    if (extraInfo.has("subCode")) {
                        params.put("subCode", extraInfo.get("subCode"));
                    }
                    if (extraInfo.has("subMessage")) {
                        params.put("subMessage", extraInfo.get("subMessage"));
                    }
                } catch (Throwable e) {
                }
            }
            Omega.trackEvent("pub_sstg_jalnovel_ex", JalnoVelManager.buildCommonParams(params));
        } else {
            Omega.trackEvent("pub_sstg_jalnovel_ex", JalnoVelManager.buildCommonParams(params));
        }
        // Dispatch comes last, after the detector is released and the log is cleared.
        dispatchResult(result, extraInfo);
    }


    public static void uploadLog(String path) {
        getLogUploader().upload(path);
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void setSdkParam(JalnoVelParam param) {
        sdkParam = param;
    }

    public static JalnoVelParam getSdkParam() {
        return sdkParam;
    }


    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }


    /**
     * Returns a new map holding a fixed channel "1", the sdk version, param fields and device
     * info, then the caller's entries, which win on key clashes. Any throwable stops the filling
     * and returns what was put so far, so a failing device lookup drops the remaining keys and all
     * caller entries.
     */
    public static Map<String, Object> buildCommonParams(Map<String, Object> params) {
        Map<String, Object> newParams = new HashMap<>();
        newParams.put("channel", "1");
        try {
            newParams.put("sdk_version", getSdkVersion());
            if (getCurrentParam() != null) {
                newParams.put("biz_code", getCurrentParam().bizCode);
                // bizType is dereferenced here. A param without bizType throws into the catch,
                // leaving only channel, sdk_version and biz_code.
                newParams.put("biz_type", getCurrentParam().bizType.ordinal());
                newParams.put("oneid", getCurrentParam().oneId);
                if (getCurrentParam().bizType == BIZ_TYPE.TYPE_FACE || getCurrentParam().bizType == BIZ_TYPE.TYPE_GLOBAL_FACE) {
                    // alive_plan is added only for the two face types, and is -1 until it is set.
                    newParams.put("alive_plan", alivePlan);
                }
            }
            // With a context, the context-based DeviceInfo getters are used; without one, the
            // no-arg getters are used.
            if (getAppContext() != null) {
                newParams.put("model", DeviceInfo.getModel(getAppContext()));
                newParams.put("brand", DeviceInfo.getBrand(getAppContext()));
                newParams.put("os_version", DeviceInfo.getOsVersion(getAppContext()));
                newParams.put("app_version", DeviceInfo.getAppVersion(getAppContext()));
                newParams.put("package_name", DeviceInfo.getPackageName(getAppContext()));
            } else {
                newParams.put("model", DeviceInfo.getModel());
                newParams.put("brand", DeviceInfo.getBrand());
                newParams.put("os_version", DeviceInfo.getOsVersion());
                newParams.put("app_version", DeviceInfo.getAppVersion());
                newParams.put("package_name", DeviceInfo.getPackageName());
            }

            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    newParams.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Throwable e) {
        }
        return newParams;
    }

    /**
     * Codes 100009 and 100023 are turned into GLOBAL_BIOMETRIC_CHANGED, and the stored
     * biometric_info pref is deleted; extra is passed through as given. A null or empty
     * processType becomes "0", and authType is copied from the current static value.
     */
    public static CollectResult buildCollectResult(ResultCode code, JSONObject extra) {
        int newCode = code.code;
        String newMessage = code.message;
        if (100009 == code.code || 100023 == code.code) {
            getPrefs().remove("biometric_info").commit();
            newCode = ResultCode.GLOBAL_BIOMETRIC_CHANGED.code;
            newMessage = ResultCode.GLOBAL_BIOMETRIC_CHANGED.message;
        }
        CollectResult collectResult = new CollectResult(newCode, newMessage, extra);
        collectResult.processType = TextUtils.isEmpty(processType) ? "0" : processType;
        collectResult.authenticationType = authType;
        return collectResult;
    }


    /**
     * Set per session. isReady needs it non-null, and finishWithResult clears it.
     */
    public static com.didi.safety.onesdk.business.BizConfig bizConfig;

    public static void setBizConfig(com.didi.safety.onesdk.business.BizConfig config) {
        bizConfig = config;
    }

    public static com.didi.safety.onesdk.business.BizConfig getBizConfig() {
        return bizConfig;
    }

    /**
     * Cleared in finishWithResult along with bizConfig.
     */
    public static JSONObject h5Params;

    public static void setH5Params(JSONObject h5Params) {
        JalnoVelManager.h5Params = h5Params;
    }

    public static JSONObject getH5Params() {
        return h5Params;
    }

    public static String productName;

    public static void setProductName(String productName) {
        JalnoVelManager.productName = productName;
    }

    public static String getProductName() {
        return productName;
    }

    /**
     * Defaults to BIOMETRIC. finishCollect reports any other value as a downgrade, and
     * buildCollectResult copies it into the result. finishWithResult does not reset it.
     */
    public static AUTHENTICATION_TYPE authType = AUTHENTICATION_TYPE.BIOMETRIC;
    /**
     * A null or empty value is reported as "0" by buildCollectResult.
     */
    public static String processType;

    public static void setProcessType(String processType) {
        JalnoVelManager.processType = processType;
    }

    public static void setAuthType(AUTHENTICATION_TYPE type) {
        authType = type;
    }

    public static AUTHENTICATION_TYPE getAuthType() {
        return authType;
    }


    /**
     * Consumed by finishWithResult: it is nulled before the result is posted, so each registered
     * callback hears one result.
     */
    public static CollectCallback callback;

    public static void setCallback(CollectCallback callback) {
        JalnoVelManager.callback = callback;
    }


    public static String engineTip = null;

    public static void setEngineTip(String tip) {
        engineTip = tip;
    }

    public static String getEngineTip() {
        return engineTip;
    }

    /**
     * -1 means unset. The exit-log rule compares it with 4 and 10, and the source flag compares it
     * with 6.
     */
    public static int alivePlan = -1;

    public static void resetAlivePlan() {
        alivePlan = -1;
    }

    public static boolean loggingEnabled;
    /**
     * Within this class, it is read by the source flag in finishWithResult, where 6 paired with
     * alivePlan 6 gives source "1".
     */
    public static int productType;

    public static int getProductType() {
        return productType;
    }

    public static void setProductType(int productType) {
        JalnoVelManager.productType = productType;
    }

    public static String sdkVersion;

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static void setSdkVersion(String sdkVersion) {
        JalnoVelManager.sdkVersion = sdkVersion;
    }

    /**
     * The current session's parameters; getSdkParam and getCurrentParam both return it. Unlike
     * bizConfig, it is not cleared at session end.
     */
    public static JalnoVelParam sdkParam;

    public static JalnoVelParam getCurrentParam() {
        return sdkParam;
    }

    public static boolean isCameraPermissionBackloaded() {
        return sdkParam != null && sdkParam.cameraPermissionBackloaded;
    }


    /**
     * Returns "" instead of null when there is no param or no host.
     */
    public static String getParamHost() {
        String param = sdkParam == null ? "" : sdkParam.host;
        return param == null ? "" : param;
    }

    public static String hostOrigin;

    /**
     * Stores the normalized host, but the tracked event carries the raw value passed in.
     */
    public static void setHostOrigin(String hostOrigin) {
        JalnoVelManager.hostOrigin = UrlUtil.normalizeHost(hostOrigin);

        Map<String, Object> params = new HashMap<>();
        params.put("host_origin", hostOrigin);
        Omega.trackEvent("pub_sstg_jalnovel_host_en", JalnoVelManager.buildCommonParams(params));
    }

    public static String getHostOrigin() {
        // A null or empty value falls back to a fixed default host.
        return TextUtils.isEmpty(hostOrigin) ? "https://sdk-host.example/" : hostOrigin;
    }

    public static String baseUrl;

    /**
     * Adds a trailing slash when one is missing, so "api/v1" is stored as "api/v1/". A null or
     * empty value is stored as is, which makes getBaseUrl fall back to the host origin.
     */
    public static void setBaseUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl) || '/' == baseUrl.charAt(baseUrl.length() - 1)) {
            JalnoVelManager.baseUrl = baseUrl;
        } else {
            JalnoVelManager.baseUrl = baseUrl + "/";
        }
    }

    public static String getBaseUrl() {
        return TextUtils.isEmpty(baseUrl) ? getHostOrigin() : baseUrl;
    }

    /*=============================================================================
     *        全局根Context
     *=============================================================================*/
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /** The running check's liveness client, which its pages report through (none while no liveness runs). */
    public static Object bioassayClient;

    public static Object getBioassayClient() {
        return bioassayClient;
    }

    /**
     * Records the current process name in ConfigHolder.
     */
    public static void initSdkConfig(Context appContext) {
        ConfigHolder.setProcess(ProcessUtil.getProcessName(appContext));
    }

    /**
     * volatile is what lets the double-checked lazy creation in getPrefs publish a fully built
     * store to other threads.
     */
    public static volatile SpStore spStore;

    /**
     * Built with whatever getAppContext() returns at first use. Calling this before init passes
     * null to SpStore, and that instance is kept for the rest of the process.
     */
    public static SpStore getPrefs() {
        if (spStore == null) {
            synchronized (JalnoVelManager.class) {
                if (spStore == null) {
                    spStore = new SpStore(getAppContext(), "jalnovel_sp");
                }
            }
        }
        return spStore;
    }

    public static void initDependencies() {
        AppInfo.init(appContext);
    }

    /**
     * Returns DetectProcess.obtainInst() on each call, and callers in this class treat null as no
     * detector.
     */
    public static DetectProcess getDetectProcess() {
        return DetectProcess.obtainInst();
    }

    /**
     * appContext gets the application context derived from the argument, while AppContextHolder
     * gets the context exactly as passed.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        AppContextHolder.setAppContext(context);
        DeviceInfo.init(context);
        InitHolder.start();
    }

    /**
     * Same as setInterceptor but returns the new value. dispatchResult calls it with null to
     * uninstall.
     */
    public static Interceptor installInterceptor(Interceptor interceptor) {
        JalnoVelManager.interceptor = interceptor;
        return JalnoVelManager.interceptor;
    }

    public static Interceptor interceptor;

    public static void setInterceptor(Interceptor interceptor) {
        JalnoVelManager.interceptor = interceptor;
    }

    /**
     * Without an interceptor, the result is finished at once. With one, the interceptor gets a
     * continuation that uninstalls it before finishing, so later sessions are not intercepted
     * unless one is installed again. If the interceptor never runs the continuation, the callback
     * is never reached.
     */
    public static void dispatchResult(final ResultCode code, final JSONObject extra) {
        if (interceptor == null) {
            finishWithResult(code, extra);
            return;
        }
        interceptor.intercept(code, extra, new Runnable() {
            @Override
            public void run() {
                installInterceptor(null);
                finish(code, extra);
            }
        });
    }

    /**
     * Runs the full finishCollect path with no extra info.
     */
    public static void finish(ResultCode code) {
        finishCollect(code, null);
    }

    /**
     * Skips finishCollect's reports and goes straight to finishWithResult. The interceptor
     * continuation uses this form, so the end-of-session reports are not sent twice.
     */
    public static void finish(ResultCode code, JSONObject extraInfo) {
        JalnoVelManager.finishWithResult(code, extraInfo);
    }

    /**
     * True only after both init and setBizConfig, and false again once finishWithResult clears
     * bizConfig.
     */
    public static boolean isReady() {
        return appContext != null && bizConfig != null;
    }

    /**
     * 清理本次收集流程的状态, 并把结果回调给业务方.
     *
     * @param result 该收集流程的最后结果.
     */
    public static void finishWithResult(ResultCode result, JSONObject extraInfo) {
        // Only non-success codes are reported, and only while reportErrors is on.
        if (reportErrors) {
            if (ResultCode.SUCCESS.code != result.code) {
                JalnoVelManager.buildBuryPoint().reportErrorCode(result.code);
            }
        }
        // Clears the audio flag and tells each waiting listener it is done, then empties the list
        // so no listener is notified again in a later session.
        JalnoVelManager.mOneAudioProcessing.getAndSet(false);
        if (!mOneAudioListeners.isEmpty()) {
            for (AudioListener listener : mOneAudioListeners) {
                listener.onDone();
            }
            mOneAudioListeners.clear();
        }
        JalnoVelManager.mOneAudioProcessing.getAndSet(false);
        if (!mOneAudioListeners.isEmpty()) {
            for (AudioListener listener : mOneAudioListeners) {
                listener.onDone();
            }
            mOneAudioListeners.clear();
        }
        // Flushes pending log events before the per-session state below is dropped.
        getLogUploader().flush();
        localeContext = null;
        bizConfig = null;
        h5Params = null;
        SessionHolder.getInstance().clear();
        if (callback != null) {
            CollectResult collectResult;
            // Without sdkParam the plain result is built, as for any non-biometric biz type.
            if (sdkParam != null && BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC == sdkParam.bizType) {
                collectResult = buildCollectResult(result, extraInfo);
            } else {
                collectResult = new CollectResult(result.code, result.message, extraInfo);
            }
            if (sdkParam != null) {
                collectResult.setOneId(sdkParam.oneId);
            }
            // source is "1" only when productType and alivePlan are both 6; otherwise it is "0".
            if (productType == 6 && alivePlan == 6) {
                collectResult.source = "1";
            } else {
                collectResult.source = "0";
            }
            // Copied to a local and the field nulled first, so a second finish in the same session
            // finds no callback. onResult runs later, on the main handler.
            final CollectCallback cb = callback;
            callback = null;
            final CollectResult finalResult = collectResult;
            MainHandlerHolder.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    cb.onResult(finalResult);
                }
            });
        }
    }

    /**
     * 基于 baseUrl 拼装 URL
     */
    public static String buildBaseUrl(String url) {
        // Joins url to getBaseUrl() after dropping one leading slash, so "/v1/x" and "v1/x" both
        // give base plus "v1/x". Null or empty input returns null. A non-empty base always ends
        // with "/" because setBaseUrl ensures it.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if ('/' != url.charAt(0)) {
            return JalnoVelManager.getBaseUrl() + url;
        } else {
            return JalnoVelManager.getBaseUrl() + url.substring(1);
        }
    }

    /**
     * 基于 host 拼装 URL
     */
    public static String buildHostUrl(String url) {
        // Same joining rule as buildBaseUrl, applied to getHostOrigin(): one leading slash is
        // dropped, and null or empty input returns null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if ('/' != url.charAt(0)) {
            return JalnoVelManager.getHostOrigin() + url;
        } else {
            return JalnoVelManager.getHostOrigin() + url.substring(1);
        }
    }


    /**
     * Created lazily with double-checked locking in getLogUploader, and volatile lets other
     * threads see it fully built.
     */
    public static volatile LogUploadManager logUploader;
    public static String serverUrl;
    /**
     * Read only when setServerUrl runs, so changing it afterwards has no effect until setServerUrl
     * is called again.
     */
    public static boolean encrypt = true;

    public static LogUploadManager getLogUploader() {
        if (logUploader == null) {
            synchronized (JalnoVelManager.class) {
                if (logUploader == null) {
                    logUploader = new LogUploadManager(null);
                }
            }
        }
        return logUploader;
    }

    /**
     * Stores the URL, then calls init followed by configure on the shared uploader, passing the
     * current encrypt flag.
     */
    public static void setServerUrl(String serverBaseUrl) {
        serverUrl = serverBaseUrl;
        getLogUploader().init(serverUrl);
        getLogUploader().configure(serverUrl, encrypt);
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void logEvent(OnesdkLogBean logData) {
        logEventWithTag(null, logData);
    }

    /**
     * Stamps the bean with the current time. It is logged plainly when tag is null or empty, and
     * under the tag otherwise.
     */
    public static void logEventWithTag(String tag, OnesdkLogBean logData) {
        logData.client_timestamp = System.currentTimeMillis();
        if (DeviceInfo.isDebugBuild(JalnoVelManager.getAppContext())) {
            StringBuilder sb = new StringBuilder();
            sb.append("\n--------");
            sb.append(logData.eventid);
            sb.append("-------------------------------------------");
            String msg = gson.toJson(logData);
        }
        if (TextUtils.isEmpty(tag)) {
            getLogUploader().log(logData);
        } else {
            getLogUploader().logWithTag(logData, tag, null);
        }
    }

    /**
     * Same flow as logEvent for the car-face bean type, always without a tag.
     */
    public static void logForcarface(OneSDKLogBeanForcarface logData) {
        logData.client_timestamp = System.currentTimeMillis();
        if (DeviceInfo.isDebugBuild(JalnoVelManager.getAppContext())) {
            StringBuilder sb = new StringBuilder();
            sb.append("\n--------");
            sb.append(logData.eventid);
            sb.append("-------------------------------------------");
            String msg = gson.toJson(logData);
        }
        getLogUploader().log(logData);
    }



    /**
     * URL-encodes AppInfo's encoded string as UTF-8. On failure it reports the error and returns
     * the exception's message instead, which may be null.
     */
    public static String getEncodedParams() {
        try {
            String params = AppInfo.encode(true);
            String encodeParams = URLEncoder.encode(params, "UTF-8");
            return encodeParams;
        } catch (Throwable e) {
            JalnoVelManager.buildBuryPoint().reportEncodeError(e.getMessage());
            return e.getMessage();
        }
    }

    /**
     * Without a param locale, the app's own resources are used. Otherwise a context is built once
     * per session with a copy of the app configuration set to that locale, and the string is read
     * from it. Any failure falls back to the app's resources.
     */
    public static String getLocalizedText(@StringRes int stringId) {
        if (sdkParam == null || TextUtils.isEmpty(sdkParam.locale)) {
            return getAppContext().getResources().getString(stringId);
        } else {
            try {
                if (localeContext == null) {
                    Configuration configuration = new Configuration(appContext.getResources().getConfiguration());
                    configuration.setLocale(LocaleUtils.toLocale(getCurrentParam().locale));
                    localeContext = appContext.createConfigurationContext(configuration);
                }
                return (localeContext != null ? localeContext : getAppContext()).getResources().getString(stringId);
            } catch (Throwable e) {
                return getAppContext().getResources().getString(stringId);
            }
        }
    }

    /**
     * Formats with formatArgs and shares the cached localeContext with getLocalizedText. Unlike
     * that method, it needs getCurrentParam() to be non-null.
     */
    public static String getLocalizedString(@StringRes int stringId, Object... formatArgs) {
        if (TextUtils.isEmpty(getCurrentParam().locale)) {
            return getAppContext().getResources().getString(stringId, formatArgs);
        } else {
            try {
                if (localeContext == null) {
                    Configuration configuration = new Configuration(appContext.getResources().getConfiguration());
                    configuration.setLocale(LocaleUtils.toLocale(getCurrentParam().locale));
                    localeContext = appContext.createConfigurationContext(configuration);
                }
                return localeContext != null ? localeContext.getResources().getString(stringId, formatArgs) : getAppContext().getResources().getString(stringId, formatArgs);
            } catch (Throwable e) {
                e.printStackTrace();
                return getAppContext().getResources().getString(stringId, formatArgs);
            }
        }
    }

    /**
     * True only when ApolloHolder reports enabled, the biz type is TYPE_GLOBAL_FACE and alivePlan
     * is 4 or 10. finishCollect uses it to decide whether to upload the log tail.
     */
    public static boolean isExitAndCallbackBiz() {
        if (!ApolloHolder.isEnabled()) {
            return false;
        }
        return (sdkParam != null && BIZ_TYPE.TYPE_GLOBAL_FACE == sdkParam.bizType)
                && (4 == alivePlan || 10 == alivePlan);
    }

    /**
     * Set to false at session end. isAudioProcessing also requires isReady, so it reads false once
     * bizConfig is cleared.
     */
    public static AtomicBoolean mOneAudioProcessing = new AtomicBoolean(false);

    public static boolean isAudioProcessing() {
        return isReady() && mOneAudioProcessing.get();
    }

    /**
     * Drained and emptied by finishWithResult after each listener's onDone.
     */
    public static List<AudioListener> mOneAudioListeners = new ArrayList<>();

    public static String videoEncodeSize;
    public static String videoEncodeTime;

    public static long skipTime = -1l;

    /**
     * Pretty-printed, without HTML escaping, and serializing NaN or infinite floats instead of
     * throwing on them.
     */
    public static Gson gson = new GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .disableHtmlEscaping()
            .setPrettyPrinting()
            .create();
}
