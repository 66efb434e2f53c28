package com.kf.universal.pay.sdk.channel.alipay;

import android.app.Activity;
import android.content.Context;

/**
 * <支付宝支付和签约接口>
 */
public interface IAliPayApi {
    /**
     * 支付宝签约
     *
     * @param context 上下文
     * @param signUrl signUrl
     */
    void openSignPage(Context context, String signUrl);

    /**
     * 支付宝url支付
     *
     * @param activity  上下文
     * @param payString payString
     */
    void payOrder(Activity activity, String payString);

    /**
     * 支付宝url认证
     * @param context 上下文
     * @param verifyUrl 链接
     */
    void openVerifyPage(Context context, String verifyUrl);

    /**
     * 设置回调
     *
     * @param callback 支付回调
     */
    void setCallback(IAliPayCallback callback);

    /**
     * 清理回调
     */
    void clearCallback();

    /**
     * 支付宝是否安装
     *
     * @return 是否安装
     */
    boolean isAppInstalled();
}
