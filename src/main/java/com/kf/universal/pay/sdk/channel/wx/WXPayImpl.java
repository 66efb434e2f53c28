/*
 * Drives the WeChat Open SDK for pay, Hong Kong pay, mini program launch, web view and auth
 * requests. registerApp must come first: it creates the IWXAPI that every other call needs and
 * stores the app ID in WXPayCallbackSingleton for WXPayEntryActivity. Each send method first runs
 * a support check, which fails when the API is missing, WeChat is absent or its supported API
 * level is too low, and then reports CODE_UNSUPPORT through notifyResult. Send errors report
 * CODE_UNKNOWN, except in Hong Kong pay. Callbacks are held in the singleton, not on this object.
 */
package com.kf.universal.pay.sdk.channel.wx;

import android.content.Context;
import android.text.TextUtils;

import com.kf.universal.base.log.LogUtil;
import com.kf.universal.pay.sdk.util.WXPackageUtil;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * <微信支付逻辑实现>
 */
public class WXPayImpl implements IWXPayApi {
    /**
     * 日志标签
     */
    public static final String LOG_TAG = "WXPay";

    /**
     * IWXAPI 是App注册到微信的接口
     */
    public IWXAPI api;

    /**
     * 上下文
     */
    public Context context;

    /**
     * 构造函数
     *
     */
    public WXPayImpl(Context application) {
        context = application;
    }

    /**
     * 微信Mini App认证
     * @param userName Mini APP userName字段
     * @param miniprogramType 分为开发版、体验版和正式版三个版本
     * @param path 小程序页路径
     */
    @Override
    public void launchMiniProgram(String userName, int miniprogramType, String path) {
        // isApiSupported also checks installation, and when WeChat is missing it calls
        // WXPackageUtil.handleNotInstalled before this method reports CODE_UNSUPPORT.
        if (!isApiSupported() || !isWXAppInstalled()){
            LogUtil.fi(LOG_TAG, "WX verifyWithMiniApp failure");
            notifyResult(WXPayResult.CODE_UNSUPPORT);
            return;
        }
        try {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始id
            req.path = path;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = miniprogramType;// 可选打开 开发版，体验版和正式版
            // Nothing is reported here on success; only exceptions reach notifyResult.
            api.sendReq(req);

            LogUtil.fi(LOG_TAG, "WX verifyWithMiniApp = " + userName);
        } catch (Exception e) {
            LogUtil.fi(LOG_TAG, "WX verifyWithMiniApp failure");
            notifyResult(WXPayResult.CODE_UNKNOWN);
        }
    }

    @Override
    public void openWebview(String url) {
        // An empty url is reported as CODE_UNSUPPORT, the same code as a missing or outdated
        // WeChat.
        if (!isApiSupported() || !isWXAppInstalled() || TextUtils.isEmpty(url)) {
            LogUtil.fi(LOG_TAG, "WX sign failure");
            notifyResult(WXPayResult.CODE_UNSUPPORT);
            return;
        }

        try {
            OpenWebview.Req reqWebview = new OpenWebview.Req();
            reqWebview.url = url;
            api.sendReq(reqWebview);

            LogUtil.fi(LOG_TAG, "WX sign = " + url);

        } catch (Exception e) {
            LogUtil.fi(LOG_TAG, "WX sign failure");
            notifyResult(WXPayResult.CODE_UNKNOWN);
        }
    }

    /**
     * 注册AppId
     *
     * @param appId AppId
     */
    @Override
    public void registerApp(String appId) {

        // Without a context or app ID nothing is created and nothing is reported, so api stays as
        // it was, and later support checks fail if it is still null.
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context, appId);

        api.registerApp(appId);
        // WXPayEntryActivity builds its own IWXAPI from this stored ID.
        WXPayCallbackSingleton.getInstance().setAppId(appId);

        LogUtil.fi(LOG_TAG, "WX registerApp = " + appId);
    }

    /**
     * 取消注册
     */
    @Override
    public void unregisterApp() {
        if (api != null) {
            LogUtil.fi(LOG_TAG, "WX unregisterApp");
            api.unregisterApp();
            // Clearing api makes every support check return false until registerApp runs again.
            api = null;
        }
    }

    /**
     * 设置支付回调
     *
     * @param callback 微信支付回调
     */
    @Override
    public void setCallback(IWXPayCallback callback) {
        // The callback lives in the singleton rather than on this object, so WXPayEntryActivity
        // can reach it.
        WXPayCallbackSingleton.getInstance().setCallback(callback);
    }

    /**
     * 清理回调
     */
    @Override
    public void clearCallback() {
        WXPayCallbackSingleton.getInstance().setCallback(null);
    }

    /**
     * 是否安装微信
     *
     * @return 是否安装
     */
    @Override
    public boolean isWXAppInstalled() {
        // Without registerApp, api is null and WeChat counts as not installed.
        if (api == null) {
            return false;
        }

        return api.isWXAppInstalled();
    }

    /**
     * 微信认证
     */
    @Override
    public void verify() {

        if (!isApiSupported() || !isWXAppInstalled()) {
            LogUtil.fi(LOG_TAG, "WX verify failure");
            notifyResult(WXPayResult.CODE_UNSUPPORT);
            return;
        }

        try {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            api.sendReq(req);

        } catch (Exception e) {
            LogUtil.fi(LOG_TAG, "WX verify failure");
            notifyResult(WXPayResult.CODE_UNKNOWN);
        }
    }

    /**
     * 微信支付是否支持
     *
     * @return 是否支持
     */
    @Override
    public boolean isPaySupported() {
        // Uses the same checks and the same 570425345 threshold as isApiSupported.
        if (api == null) {
            return false;
        }

        if (!isWXAppInstalled()) {
            LogUtil.fi(LOG_TAG, "WX is not installed");
            WXPackageUtil.handleNotInstalled(context);
            return false;
        }

        int wxSdkVersion = api.getWXAppSupportAPI();
        // getWXAppSupportAPI reports the API level of the installed WeChat; any value below this
        // constant is treated as unsupported.
        if (wxSdkVersion < 570425345) {
            LogUtil.fi(LOG_TAG, "WX is not support,current version:" + wxSdkVersion);
            return false;
        }

        return true;
    }

    /**
     * 微信发送支付请求
     *
     * @param appData appData
     */
    @Override
    public void sendPayRequest(HashMap<String, Object> appData) {
        // The support check runs first, so a null appData can still trigger handleNotInstalled
        // before CODE_UNSUPPORT is reported.
        if (!isPaySupported() || appData == null) {
            LogUtil.fi(LOG_TAG, "WX pay failure");
            notifyResult(WXPayResult.CODE_UNSUPPORT);
            return;
        }

        try {
            PayReq request = new PayReq();
            // String.valueOf turns a missing or null entry into the text null rather than
            // throwing, so the request is still sent.
            request.appId = String.valueOf(appData.get("appid"));
            request.partnerId = String.valueOf(appData.get("partnerid"));
            request.prepayId = String.valueOf(appData.get("prepayid"));
            request.nonceStr = String.valueOf(appData.get("noncestr"));
            request.timeStamp = String.valueOf(appData.get("timestamp"));
            request.packageValue = String.valueOf(appData.get("package"));
            request.sign = String.valueOf(appData.get("sign"));
            api.sendReq(request);

            LogUtil.fi(LOG_TAG, "WX pay = " + request.appId);
        } catch (Exception e) {
            LogUtil.fi(LOG_TAG, "WX pay failure");
            notifyResult(WXPayResult.CODE_UNKNOWN);
        }
    }

    /**
     * 微信港版支付
     *
     * @param appData appData
     */
    @Override
    public void sendHkPayRequest(HashMap<String, Object> appData) {

        if (!isHkPaySupported() || appData == null) {
            LogUtil.fi(LOG_TAG, "WX pay failure");
            notifyResult(WXPayResult.CODE_UNSUPPORT);
            return;
        }

        try {
            HashMap<String, String> info = new HashMap<>();
            // The prepayid entry is sent as the token query value of the business web view
            // request.
            info.put("token",String.valueOf(appData.get("prepayid")));
            WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
            // A missing or non-numeric businessType makes parseInt throw, and this method's catch
            // reports that as CODE_UNSUPPORT rather than CODE_UNKNOWN.
            req.businessType = Integer.parseInt(String.valueOf(appData.get("businessType")));
            req.queryInfo = info;
            api.sendReq(req);

            LogUtil.fi(LOG_TAG, "WX HK pay = " + req.queryInfo);
        } catch (Exception e) {
            notifyResult(WXPayResult.CODE_UNSUPPORT);
        }

    }

    /**
     * 微信是否支持
     *
     * @return 是否支持
     */
    @Override
    public boolean isApiSupported() {
        // Order matters: api must exist before the install check, and an absent WeChat triggers
        // handleNotInstalled as a side effect of this query.
        if (api == null) {
            return false;
        }

        if (!isWXAppInstalled()) {
            LogUtil.fi(LOG_TAG, "WX is not installed");
            WXPackageUtil.handleNotInstalled(context);
            return false;
        }

        int wxSdkVersion = api.getWXAppSupportAPI();
        if (wxSdkVersion < 570425345) {
            LogUtil.fi(LOG_TAG, "WX is not support,current version:" + wxSdkVersion);
            return false;
        }

        return true;
    }

    /**
     * 微信港版是否支持
     *
     * @return 是否支持
     */
    @Override
    public boolean isHkPaySupported() {
        if (api == null) {
            return false;
        }

        if (!isWXAppInstalled()) {
            LogUtil.fi(LOG_TAG, "WX is not installed");
            WXPackageUtil.handleNotInstalled(context);
            return false;
        }

        int wxSdkVersion = api.getWXAppSupportAPI();
        // Hong Kong pay needs a higher API level than the 570425345 used by isApiSupported and
        // isPaySupported.
        if (wxSdkVersion < 620824064) {
            LogUtil.fi(LOG_TAG, "WX HK is not support,current version:" + wxSdkVersion);
            return false;
        }

        return true;
    }

    /**
     * 回调微信支付结果
     *
     * @param errCode 错误码
     * @param errStr  错误信息
     */
    public final void notifyResult(int errCode, String... errStr) {
        // Builds a fresh result; with no message argument errStr stays null, unlike AliPayResult's
        // empty default.
        final WXPayResult result = new WXPayResult();
        result.errCode = errCode;

        if (errStr != null && errStr.length >= 1) {
            result.errStr = errStr[0];
        }

        LogUtil.fi(LOG_TAG, "WX onWXPayResult errCode = " + result.errCode + " errStr = " + result.errStr);

        // Unlike AliPayImpl, the callback runs synchronously on the calling thread, and the result
        // is dropped when no callback is set.
        if (WXPayCallbackSingleton.getInstance().getCallback() != null) {
            WXPayCallbackSingleton.getInstance().getCallback().onWXPayResult(result);
        }
    }
}
