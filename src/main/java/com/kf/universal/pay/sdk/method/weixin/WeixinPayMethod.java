/*
 * Drives a WeChat-style payment through an IWXPayApi helper that each instance creates for itself.
 * checkPaySupport takes the app id from the prepay info, registers it with the helper and asks
 * whether the chosen channel is supported. doPay attaches wxCallback and sends a request built
 * from the prepay's weixinParams. Channel type 173 routes both the support check and the request
 * to the helper's HK calls, and every other type uses the standard ones. Results come back through
 * wxCallback, which maps the error code to a ThirdPayResult and to the inherited mCallBack.
 * release detaches the callback and unregisters the app before the base class cleans up.
 */
package com.kf.universal.pay.sdk.method.weixin;

import android.content.Context;

import com.kf.universal.base.log.LogUtil;
import com.kf.universal.pay.sdk.channel.wx.IWXPayApi;
import com.kf.universal.pay.sdk.channel.wx.IWXPayCallback;
import com.kf.universal.pay.sdk.channel.wx.WXPayImpl;
import com.kf.universal.pay.sdk.channel.wx.WXPayResult;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.method.model.WeixinPayModel;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

import java.util.HashMap;

/**
 * 微信类支付方式
 */
public class WeixinPayMethod<T extends PrepayInfo> extends PayMethod {

    private static final String TAG = "WXPayMethod";

    /**
     * Helper error code that wxCallback treats as a user cancel; any other non-zero code counts as
     * a failure.
     */
    public static final int PAY_CANCEL_CODE = -2;
    private IWXPayApi mPayHelper; //微信支付封装类

    /**
     * Fixed at construction; the value 173 selects the HK request and support check.
     */
    private int mChannelType;

    //微信支付回调响应处理
    private IWXPayCallback wxCallback = new IWXPayCallback() {
        @Override
        public void onWXPayResult(WXPayResult payResult) {
            // Code 0 is success: onComplete runs if a callback is set, then PAY_SUCCESS is
            // reported and the return skips the error mapping below.
            if (payResult.errCode == 0) {
                if (mCallBack != null) {
                    mCallBack.onComplete();
                    LogUtil.fi(TAG, "onComplete()");
                }
                notifyResult(ThirdPayResult.PAY_SUCCESS);
                return;
            }
            // Non-zero codes are mapped only when mCallBack is set; without it neither onError nor
            // notifyResult runs. Example: errCode -2 gives onError(1, errStr) with PAY_CANCEL,
            // while errCode -1 gives onError(5, errStr) with PAY_FAIL.
            if (mCallBack != null) {
                // 1: cancelled, 5: failed
                int code;
                if (payResult.errCode == PAY_CANCEL_CODE) {
                    code = 1;
                    notifyResult(ThirdPayResult.PAY_CANCEL);
                } else {
                    code = 5;
                    notifyResult(ThirdPayResult.PAY_FAIL);
                }
                mCallBack.onError(code, payResult.errStr);
                LogUtil.fi(TAG, "onError code:  " + payResult.errCode + ", errStr: " + payResult.errStr);
            }
        }
    };

    public WeixinPayMethod(Context context, int channelType) {
        super(context);
        // The helper lives as long as this object, so its callback and app registration persist
        // until release.
        this.mPayHelper = new WXPayImpl(context);
        this.mChannelType = channelType;
    }

    //微信下单
    @Override
    public void doPay(PrepayInfo prepayInfo) {
        // Binds wxCallback before the request is sent so the helper has a receiver for this
        // payment's result.
        registerCallback();

        // checkParams is the check that rejects a prepay info whose weixinParams is null.
        WeixinPayModel weixinPayModel = prepayInfo.weixinParams;

        // 173: WeChat Pay HK channel
        if (getChannelType() == 173) {
            LogUtil.fi(TAG, "dopay by WXHK");
            mPayHelper.sendHkPayRequest(buildPayParams(weixinPayModel));
        } else {
            LogUtil.fi(TAG, "dopay by WX");
            mPayHelper.sendPayRequest(buildPayParams(weixinPayModel));
        }
    }

    //检查微信app安装及支持情况
    @Override
    public <T> boolean checkPaySupport(T prepayInfo) {
        LogUtil.fi(TAG, "checkPaySupport");
        boolean isPaySupport;
        // The generic argument is cast to PrepayInfo, so an argument of any other type throws
        // ClassCastException.
        PrepayInfo pInfo = (PrepayInfo) prepayInfo;
        try {
            // Stores the app id in the inherited mAppId and registers it with the helper before
            // either support query.
            mAppId = pInfo.weixinParams.appId;
            mPayHelper.registerApp(mAppId);

            if (getChannelType() == 173) {
                LogUtil.fi(TAG, "mPayHelper.isSupportPayHK() = " + mPayHelper.isHkPaySupported());
                isPaySupport = mPayHelper.isHkPaySupported();
            } else {
                LogUtil.fi(TAG, "mPayHelper.isSupportPay() = " + mPayHelper.isPaySupported());
                isPaySupport = mPayHelper.isPaySupported();
            }

            // An unsupported result is also reported through notifyResult as NOT_SUPPORT, besides
            // the false return.
            if (!isPaySupport) {
                notifyResult(ThirdPayResult.NOT_SUPPORT);
            }

        } catch (Exception e) {
            // The exception is printed and rethrown unchanged, so the caller still receives it.
            e.printStackTrace();
            throw e;
        }
        return isPaySupport;
    }

    @Override
    public int getChannelType() {
        return mChannelType;
    }

    @Override
    public void release() {
        // Clears the helper's callback and app registration before the base class releases its own
        // state.
        mPayHelper.clearCallback();
        mPayHelper.unregisterApp();
        super.release();
    }

    @Override
    public int getPayType() {
        return 0;
    }

    //检查微信支付请求参数
    @Override
    public <T> boolean checkParams(T params) {
        // Returns false for a null argument or one without weixinParams; a non-PrepayInfo argument
        // throws on the cast instead.
        boolean success = true;
        PrepayInfo prepayInfo = (PrepayInfo) params;
        if (prepayInfo == null || prepayInfo.weixinParams == null) {
            success = false;
        }
        return success;
    }

    /**
     * Copies the seven model fields into a map under lowercase keys such as appid and prepayid,
     * as-is and nulls included, and adds a fixed businessType of "1".
     */
    public final HashMap<String, Object> buildPayParams(WeixinPayModel weixinPayModel) {
        HashMap<String, Object> payParams = new HashMap<>();
        payParams.put("appid", weixinPayModel.appId);
        payParams.put("partnerid", weixinPayModel.partnerId);
        payParams.put("prepayid", weixinPayModel.prepayId);
        payParams.put("noncestr", weixinPayModel.nonceStr);
        payParams.put("timestamp", weixinPayModel.timestamp);
        payParams.put("package", weixinPayModel.packageName);
        payParams.put("sign", weixinPayModel.sign);
        payParams.put("businessType", "1");
        return payParams;

    }

    //绑定微信支付回调处理
    public final void registerCallback() {
        mPayHelper.setCallback(wxCallback);
    }
}
