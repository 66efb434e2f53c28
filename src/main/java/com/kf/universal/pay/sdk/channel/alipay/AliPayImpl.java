/*
 * Bridges the app to Alipay: sign and verify open a URL in an external activity, and payOrder runs
 * the Alipay SDK's PayTask on a new thread and parses its reply with AliPayResult. Every failure
 * path and every payment reply goes through notifyResult, which posts an AliPayResult to the main
 * thread for the single registered IAliPayCallback. A sign or verify launch that succeeds reports
 * nothing through this class. The stored application context is used only for the install check;
 * the other calls use the context or activity passed in.
 */
package com.kf.universal.pay.sdk.channel.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.pay.sdk.util.ThirdPayUtil;

/**
 * <支付宝支付和签约实现>
 */
public class AliPayImpl implements IAliPayApi {
    /**
     * 日志标签
     */
    public static final String LOG_TAG = "AliPay";

    /**
     * 回调
     */
    public IAliPayCallback callback;

    /**
     * 上下文
     */
    public Context context;

    /**
     * 构造函数
     */
    public AliPayImpl(Context application) {
        context = application;
    }

    /**
     * 支付宝signUrl签约
     *
     * @param context 上下文
     * @param signUrl signUrl
     */
    @Override
    public void openSignPage(Context context, String signUrl) {

        // A null context or an empty URL is reported as CODE_UNKNOWN without trying to launch
        // anything.
        if (context == null || TextUtils.isEmpty(signUrl)) {
            LogUtil.fi(LOG_TAG, "Ali sign failure");
            notifyResult(AliPayResult.CODE_UNKNOWN);
            return;
        }

        try {
            Uri uri = Uri.parse(signUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The passed context may not be an Activity, and starting an activity from a
            // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            LogUtil.fi(LOG_TAG, "Ali sign signUrl = " + signUrl);
        } catch (Exception e) {
            // Any launch error, such as no installed app being able to handle the URI, is logged
            // and reported as CODE_UNKNOWN.
            LogUtil.fi(LOG_TAG, "Ali sign failure");
            notifyResult(AliPayResult.CODE_UNKNOWN);
        }
    }

    /**
     * 支付宝Url支付
     *
     * @param activity  上下文
     * @param payString payString
     */
    @Override
    public void payOrder(Activity activity, final String payString) {

        if (TextUtils.isEmpty(payString)) {
            LogUtil.fi(LOG_TAG, "Ali pay failure");
            notifyResult(AliPayResult.CODE_UNKNOWN);
            return;
        }

        // PayTask.pay blocks until Alipay returns, so this work runs on a fresh thread. The reply
        // string is parsed by AliPayResult, and its errCode and memo text are forwarded.
        final Runnable payRunnable = new Runnable() {
            public void run() {
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payString, true);

                AliPayResult payResult = new AliPayResult(result);
                notifyResult(payResult.errCode, payResult.errStr);
                LogUtil.fi(LOG_TAG, "Ali pay payString = " + payString);
            }
        };

        // 在子线程中执行支付
        Thread payThread = new Thread(payRunnable);
        // Each call starts its own thread, and nothing cancels or joins it.
        payThread.start();
    }

    /**
     * 支付宝Url认证
     *
     */
    @Override
    public void openVerifyPage(Context context, String verifyUrl) {

        if (context == null || TextUtils.isEmpty(verifyUrl)) {
            LogUtil.fi(LOG_TAG, "Ali verify failure");
            notifyResult(AliPayResult.CODE_UNKNOWN);
            return;
        }

        try {
            Uri uri = Uri.parse(verifyUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            LogUtil.fi(LOG_TAG, "Ali verify verifyUrl = " + verifyUrl);
        } catch (Exception e) {
            LogUtil.fi(LOG_TAG, "Ali verify failure");
            notifyResult(AliPayResult.CODE_UNKNOWN);
        }
    }

    /**
     * 设置回调
     *
     * @param callback 回调
     */
    @Override
    public void setCallback(IAliPayCallback callback) {
        this.callback = callback;
    }

    /**
     * 清理回调
     *
     */
    @Override
    public void clearCallback() {
        callback = null;
    }

    /**
     * 是否安装支付宝
     *
     * @return True:安装 False:未安装
     */
    @Override
    public boolean isAppInstalled() {

        if (context == null) {
            return false;
        }

        boolean value = ThirdPayUtil.isAppInstalled(context, AliPayConstant.ALIPAY_APK_PACKAGE_NAME);
        LogUtil.fi(LOG_TAG, "Ali isAppInstalled = " + value);
        return value;
    }

    /**
     * 回调支付宝支付结果
     *
     * @param errCode 错误码
     * @param errStr  错误信息
     */
    public final void notifyResult(int errCode, String... errStr) {
        final AliPayResult result = new AliPayResult();
        result.errCode = errCode;

        // Only the first extra string is used. With no extra string, errStr keeps AliPayResult's
        // default empty string, and a single null argument sets it to null.
        if (errStr != null && errStr.length >= 1) {
            result.errStr = errStr[0];
        }

        LogUtil.fi(LOG_TAG, "Ali onAliPayResult errCode = " + result.errCode + " errStr =  " + result.errStr);

        // 在主线程回调结果
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            // The callback field is read when the posted task runs, not when it is posted, so a
            // clearCallback in between drops the result.
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAliPayResult(result);
                }
            }
        });
    }
}
