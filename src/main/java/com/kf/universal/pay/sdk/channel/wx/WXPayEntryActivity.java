/*
 * Activity that WeChat opens to return a result. It builds an IWXAPI with the app ID stored in
 * WXPayCallbackSingleton and hands the incoming intent to it. In onResp it copies the response
 * into a WXPayResult for the shared callback and then finishes. Requests from WeChat are not
 * handled; the activity just closes.
 */
package com.kf.universal.pay.sdk.channel.wx;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.kf.universal.base.log.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <微信支付回调页>
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 日志标签
     */
    public static final String LOG_TAG = "WXPay";
    /**
     * IWXAPI is the interface between the app and WeChat
     */
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.fi(LOG_TAG, "WXPay onCreate");

        // Portrait is locked on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Uses the app ID saved by WXPayImpl.registerApp, so registration has to happen before
        // WeChat returns here.
        api = WXAPIFactory.createWXAPI(this, WXPayCallbackSingleton.getInstance().getAppId());

        // if the intent is not null, then it will be forward by the wxapi to the activity
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtil.fi(LOG_TAG, "WXPay onNewIntent");
        // setIntent keeps getIntent in step with the newest intent before that intent is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

        LogUtil.fi(LOG_TAG, "WXPay onReq");
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {

        LogUtil.fi(LOG_TAG, "WXPay onOpenResponse");

        // With no callback registered the response is dropped, but the activity still finishes.
        if (WXPayCallbackSingleton.getInstance().getCallback() != null) {

            WXPayResult payResult = new WXPayResult();

            if (resp != null) {

                payResult.errCode = resp.errCode;
                payResult.errStr = resp.errStr;
                payResult.transaction = resp.transaction;
                payResult.openId = resp.openId;
            } else {
                // A null response is reported as CODE_UNKNOWN with a fixed message.
                payResult.errCode = WXPayResult.CODE_UNKNOWN;
                payResult.errStr = "resp == null";
            }

            WXPayCallbackSingleton.getInstance().getCallback().onWXPayResult(payResult);
        }

        finish();
    }
}
