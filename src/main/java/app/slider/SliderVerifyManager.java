/*
 * Runs a slider captcha flow. After init stores the application context, callers may preload the
 * captcha page in a WebView created in advance and then call startVerify. startVerify resolves a
 * captcha appId for the bizAppId and sceneId pair, from a cache or from a gateway request, and
 * hands it to HMSliderVerifyAct.O1. The appId cache and the single pending result callback are
 * static state shared by all calls. Early rejections go straight to the caller's callback through
 * notifyCallback, while results of an accepted verification go through finishVerify, which empties
 * the pending slot; both then release CaptchaResourceHandler.
 */
package app.slider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.onehybrid.FusionEngine;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyAct;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyData;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyModule;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyParam;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import api.CaptchaAppIdService;
import device.DeviceInfoUtils;
import support.CaptchaResourceHandler;
import support.VerifyResultCallback;
import support.VerifyStatusReporter;

public class SliderVerifyManager {

    //*** 全局Context */
    public static Context appContext;

    /**
     * Holds the callback of the verification in progress. While it is non-null, startVerify
     * rejects new calls with REENTRY until finishVerify clears it.
     */
    public static VerifyResultCallback pendingCallback;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Only the first call has any effect: once appContext is set, later calls return at once, even
     * with a null context. The application context is kept rather than the given one, and the
     * slider module class is registered with FusionEngine under the name DiSliderVerifyModule.
     */
    public static void init(@NonNull Context context) {
        if (appContext != null) {
            return;
        }
        if (null == context) {
            throw new NullPointerException("context is null when init HMVerify");
        }
        appContext = context.getApplicationContext();
        FusionEngine.fiftynineyueti("DiSliderVerifyModule", HMSliderVerifyModule.class);
    }


    /**
     * Maps a key from buildCacheKey to the appId last returned by the gateway. It is filled by
     * both preload and startVerify responses and read by startVerify, and no entry is removed in
     * this class.
     */
    public static Map<String, String> resultCache = new ConcurrentHashMap<>();

    public static Map getResultCache() {
        return resultCache;
    }

    public static String getCacheKey(HMSliderVerifyParam param) {
        return buildCacheKey(param);
    }

    /**
     * Joins bizAppId and sceneId with an underscore; for example, bizAppId a1 and sceneId login
     * give a1_login. A null param throws NullPointerException, so callers check it first.
     */
    public static String buildCacheKey(HMSliderVerifyParam param) {
        return param.bizAppId + "_" + param.sceneId;
    }

    /**
     * Runs its work on the looper given to the constructor, so the WebView is created and loaded
     * on that thread; preload passes the main looper.
     */
    public static class WebViewPreloadHandler extends Handler {

        /**
         * Set by the runnable of loadCaptchaPage. It stays null if preloading was switched off or
         * failed, and in that case loadCaptchaForLanguage does nothing.
         */
        public WebView webView = null;

        public WebViewPreloadHandler(@NonNull Looper looper) {
            super(looper);
        }

        public void loadCaptchaPage() {

            post(new Runnable() {
                @Override
                public void run() {
                    // Preloading is skipped while the toggle is on
                    try {
                        // The toggle defaults to false, so a missing setting still preloads. An
                        // exception while reading it is printed, and preloading goes ahead.
                        boolean degrade = Apollo.fiftyninedybylz("slider_verify_preload", false).fiftynineiwnxg();
                        if (degrade) {
                            return;
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    try {
                        webView = new WebView(getAppContext());

                        WebSettings webSetting = webView.getSettings();
                        //启用HTML DOM storage API的网页应用缓存
                        webSetting.setDomStorageEnabled(true);
                        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
                        webSetting.setJavaScriptEnabled(true);

                        // Both request hooks first offer the URL to a new CaptchaResourceHandler.
                        // A non-null response is served in place of the network; otherwise the
                        // default WebViewClient behaviour loads the resource.
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                                CaptchaResourceHandler handler = new CaptchaResourceHandler();
                                WebResourceResponse response = handler.intercept(getAppContext(), url);
                                if (null != response) {
                                    return response;
                                }
                                return super.shouldInterceptRequest(view, url);
                            }

                            @Override
                            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                                // This overload offers only GET requests that have a URL to the
                                // handler; other methods go straight to the default handling.
                                if (request.getMethod().toUpperCase().equals("GET")
                                        && request.getUrl() != null) {
                                    String url = request.getUrl().toString();
                                    CaptchaResourceHandler handler = new CaptchaResourceHandler();
                                    WebResourceResponse response = handler.intercept(getAppContext(), url);
                                    if (null != response) {
                                        return response;
                                    }
                                }
                                return super.shouldInterceptRequest(view, request);
                            }
                        });
                        // Loads the page without parameters; the appid and language are added
                        // later by loadCaptchaForLanguage once the gateway answers.
                        webView.loadUrl(CaptchaUrls.H5);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            });
        }

        /**
         * Posted to the same looper as loadCaptchaPage, so it runs after that runnable has set
         * webView. Values are appended as they are; for example, appId abc and language en load H5
         * + ?appid=abc&userLanguage=en.
         */
        public void loadCaptchaForLanguage(String appId, String language) {

            post(new Runnable() {
                @Override
                public void run() {
                    if (null != webView) {
                        webView.loadUrl(CaptchaUrls.H5 + "?appid=" + appId +
                                "&userLanguage=" + language);

                    }
                }
            });
        }
    }

    /**
     * The random UUID is the request id of one call: it is passed to every VerifyStatusReporter
     * call and sent as rid in extraData.
     */
    public static String newRequestId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Builds the detail string for reportFailure; for example, subCode 1 and message 网络异常 give
     * {"subcode":1,"message":"网络异常"}. An exception while filling it is printed, and the object is
     * returned with whatever fields were added.
     */
    public static String buildErrorJson(int subCode, String message) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("subcode", subCode);
            jo.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * Used for rejections before a verification is accepted. It calls the given callback directly
     * and leaves pendingCallback untouched, so a verification already running keeps its slot.
     */
    public static void notifyCallback(HMSliderVerifyData data, VerifyResultCallback callback) {
        if (callback != null) {
            callback.onResult(data);
        }
        CaptchaResourceHandler.release();
    }

    /**
     * Does nothing before init. Page preloading starts even when param is missing or incomplete,
     * but the appId request runs only when bizAppId and sceneId are both non-empty.
     */
    public static void preload(HMSliderVerifyParam param) {
        if (appContext == null) {
            return;
        }
        final WebViewPreloadHandler handler = new WebViewPreloadHandler(Looper.getMainLooper());
        handler.loadCaptchaPage();

        final HMSliderVerifyParam verifyParam;
        if (param == null) {
            verifyParam = null;
        } else {
            verifyParam = new HMSliderVerifyParam(param);
        }
        if (null == verifyParam || TextUtils.isEmpty(verifyParam.bizAppId) || TextUtils.isEmpty(verifyParam.sceneId)) {
            return;
        }
        String pegasus = newRequestId();
        RpcService.Callback<String> callback = new RpcService.Callback<String>() {

            // Lets only the first onSuccess be handled; later deliveries are ignored.
            private boolean responded = false;

            @Override
            public void onSuccess(String response) {
                if (responded) {
                    return;
                }
                responded = true;
                // Preload failures are silent: an empty body, missing data, a code other than
                // 100000 or an exception each leave the cache and the page unchanged.
                if (TextUtils.isEmpty(response)) {
                    return;
                }

                JSONObject dataObj = null;
                try {
                    JSONObject resObj = new JSONObject(response);
                    dataObj = resObj.optJSONObject("data");
                    if (null == dataObj) {
                        return;
                    }
                    int code = dataObj.optInt("code");
                    if (100000 != code) {
                        return;
                    }
                    String appId = dataObj.optString("data");
                    // On code 100000 the appId is cached, so a later startVerify with the same
                    // pair skips the request. The preloaded page is then reloaded with that appId
                    // and the param's lang.
                    getResultCache().put(getCacheKey(verifyParam), appId);
                    handler.loadCaptchaForLanguage(appId, verifyParam.lang);
                } catch (Throwable throwable) {

                }
            }

            @Override
            public void onFailure(IOException e) {

            }
        };
        requestAppId(verifyParam.bizAppId, verifyParam.sceneId, verifyParam.sid, pegasus, callback);
    }

    /**
     * Checks run in a fixed order after reportStart: missing fields give INVALID_PARAM, no init
     * gives NOT_INIT, and a running verification gives REENTRY. Each rejection is reported and
     * answered through notifyCallback, and then the method returns.
     */
    public static void startVerify(HMSliderVerifyParam param, @Nullable VerifyResultCallback callback) {
        final HMSliderVerifyParam verifyParam;
        if (param == null) {
            verifyParam = null;
        } else {
            verifyParam = new HMSliderVerifyParam(param);
        }

        String pegasus = newRequestId();
        // Reported before validation, so even a null param produces a start record with this
        // request id.
        VerifyStatusReporter.reportStart(verifyParam, pegasus);

        if (null == verifyParam || TextUtils.isEmpty(verifyParam.bizAppId) || TextUtils.isEmpty(verifyParam.sceneId)) {
            VerifyStatusReporter.reportFailure(verifyParam, pegasus, VerifyErrorCodes.INVALID_PARAM, "参数错误");
            if (callback != null) {
                notifyCallback(new HMSliderVerifyData.fiftynineeokcbje_2()
                        .fiftynineeokcbje(VerifyErrorCodes.INVALID_PARAM)
                        .fiftyninebiqhij("参数错误")
                        .fiftynineiwnxg(), callback);
            }
            return;
        }

        if (appContext == null) {
            VerifyStatusReporter.reportFailure(verifyParam, pegasus, VerifyErrorCodes.NOT_INIT,
                    "未初始化");
            if (callback != null) {
                notifyCallback(new HMSliderVerifyData.fiftynineeokcbje_2()
                        .fiftynineeokcbje(VerifyErrorCodes.NOT_INIT)
                        .fiftyninebiqhij("未初始化")
                        .fiftynineiwnxg(), callback);

            }
            return;
        }

        if (pendingCallback != null) {
            VerifyStatusReporter.reportFailure(verifyParam, pegasus, VerifyErrorCodes.REENTRY, "重复拉起验证码");
            if (callback != null) {
                notifyCallback(new HMSliderVerifyData.fiftynineeokcbje_2()
                        .fiftynineeokcbje(VerifyErrorCodes.REENTRY)
                        .fiftyninebiqhij("重复拉起验证码")
                        .fiftynineiwnxg(), callback);
            }
            return;
        }

        // Claims the single slot before any asynchronous work, so a second call that arrives while
        // the appId request is in flight is rejected.
        pendingCallback = callback;

        // A cached appId, from an earlier preload or verification with the same bizAppId and
        // sceneId, is handed to HMSliderVerifyAct.O1 without a gateway request.
        String cacheAppId = resultCache.get(buildCacheKey(verifyParam));
        if (!TextUtils.isEmpty(cacheAppId)) {
            HMSliderVerifyAct.O1(appContext, verifyParam, pegasus, cacheAppId);
            return;
        }

        RpcService.Callback<String> serviceCallback = new RpcService.Callback<String>() {

            private boolean responded = false;

            @Override
            public void onSuccess(String response) {
                if (responded) {
                    return;
                }
                responded = true;
                if (TextUtils.isEmpty(response)) {
                    onParseFailure();
                    return;
                }

                JSONObject dataObj = null;
                String appId;
                try {
                    JSONObject resObj = new JSONObject(response);
                    int apiCode = resObj.optInt("apiCode");
                    // An apiCode other than 200 is only reported; the outcome is still decided by
                    // data.code below.
                    if (200 != apiCode) {
                        String apiMsg = resObj.optString("apiMsg");
                        VerifyStatusReporter.reportResult(verifyParam, pegasus, apiCode, apiMsg);
                    }
                    dataObj = resObj.optJSONObject("data");
                    if (null == dataObj) {
                        onParseFailure();
                        return;
                    }
                    int code = dataObj.optInt("code");
                    // Any data.code other than 100000 ends the verification with the server's own
                    // code and message rather than a VerifyErrorCodes value. It is reported as
                    // CONFIG_ERROR with that code as the subcode.
                    if (100000 != code) {
                        String msg = dataObj.optString("message");
                        VerifyStatusReporter.reportResult(verifyParam, pegasus, code, msg);
                        VerifyStatusReporter.reportFailure(verifyParam, pegasus,
                                VerifyErrorCodes.CONFIG_ERROR, buildErrorJson(code, msg));

                        finishVerify(new HMSliderVerifyData.fiftynineeokcbje_2()
                                .fiftynineeokcbje(code)
                                .fiftyninebiqhij(msg)
                                .fiftynineiwnxg());
                        return;
                    }
                    appId = dataObj.optString("data");
                } catch (Throwable throwable) {
                    onParseFailure();
                    return;
                }
                // On success the appId is cached under the same key startVerify looked up and
                // handed to HMSliderVerifyAct.O1. pendingCallback stays set here and is cleared
                // only when finishVerify runs.
                VerifyStatusReporter.reportResult(verifyParam, pegasus, 100000, "成功");
                getResultCache().put(getCacheKey(verifyParam), appId);
                HMSliderVerifyAct.O1(getAppContext(), verifyParam, pegasus, appId);
            }

            // Covers an empty body, a missing data object and parse exceptions. It reports subcode
            // 2 and returns CONFIG_ERROR to the caller.
            private void onParseFailure() {
                VerifyStatusReporter.reportResult(verifyParam, pegasus, 2, "data解析失败");
                VerifyStatusReporter.reportFailure(verifyParam, pegasus,
                        VerifyErrorCodes.CONFIG_ERROR, buildErrorJson(2, "data解析失败"));

                finishVerify(new HMSliderVerifyData.fiftynineeokcbje_2()
                        .fiftynineeokcbje(VerifyErrorCodes.CONFIG_ERROR)
                        .fiftyninebiqhij("data解析失败")
                        .fiftynineiwnxg());
            }

            @Override
            public void onFailure(IOException e) {
                VerifyStatusReporter.reportResult(verifyParam, pegasus, 1, "网络异常");
                VerifyStatusReporter.reportFailure(verifyParam, pegasus,
                        VerifyErrorCodes.CONFIG_ERROR, buildErrorJson(1, "网络异常"));

                finishVerify(new HMSliderVerifyData.fiftynineeokcbje_2()
                        .fiftynineeokcbje(VerifyErrorCodes.CONFIG_ERROR)
                        .fiftyninebiqhij("网络异常")
                        .fiftynineiwnxg());
            }
        };
        requestAppId(verifyParam.bizAppId, verifyParam.sceneId, verifyParam.sid, pegasus, serviceCallback);
    }

    /**
     * The slot is emptied before the callback runs, so the callback may start a new verification
     * without getting REENTRY. With no pending callback, only the release happens.
     */
    public static void finishVerify(HMSliderVerifyData data) {
        if (null != pendingCallback) {
            VerifyResultCallback callback = pendingCallback;
            pendingCallback = null;
            callback.onResult(data);
        }
        CaptchaResourceHandler.release();
    }

    /**
     * Builds a gateway service on CaptchaUrls.HOST and posts bizAppId, sceneId and extraData.
     * extraData is a JSON string describing the SDK, the app and the device, plus sid and the
     * request id as rid.
     */
    public static void requestAppId(String bizAppId, String sceneId, String sid, String pegasus, RpcService.Callback<String> callback) {
        CaptchaAppIdService service = new RpcServiceFactory(appContext)
                .fiftynineohmlruic(CaptchaAppIdService.class, CaptchaUrls.HOST
                        + "sec/risk-gateway/common/risk_captcha_appid_apply?apiVersion=1.0.0");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bizAppId", bizAppId);
        params.put("sceneId", sceneId);

        JSONObject extra = new JSONObject();
        try {
            extra.put("sdkVersion", "1.0.6");
            // Each device field falls back to a DeviceInfoUtils default when init has not run.
            extra.put("appVersion", null != appContext ? DeviceInfoUtils.getAppVersion(appContext) :
                    DeviceInfoUtils.getDefaultAppVersion());
            extra.put("sysVersion", null != appContext ? DeviceInfoUtils.getSysVersion(appContext) :
                    DeviceInfoUtils.getDefaultSysVersion());
            extra.put("packageName", null != appContext ? DeviceInfoUtils.getPackageName(appContext) :
                    DeviceInfoUtils.getDefaultPackageName());
            extra.put("system", "Android");
            extra.put("model", null != appContext ? DeviceInfoUtils.getModel(appContext) :
                    DeviceInfoUtils.getDefaultModel());
            extra.put("brand", null != appContext ? DeviceInfoUtils.getBrand(appContext) :
                    DeviceInfoUtils.getDefaultBrand());
            extra.put("channel", 1);
            extra.put("accessType", "SDK");
            extra.put("sid", sid);
            extra.put("rid", pegasus);
        } catch (Throwable e) {
        }
        params.put("extraData", extra.toString());

        // The callback receives the response as a String, which the callers above parse
        // themselves.
        service.applyAppId(params, null, callback);
    }
}
