package com.kf.universal.pay.sdk.channel.wx;

/**
 * <微信回调>
 */
public interface IWXPayCallback {
    /**
     * 微信支付回调
     *
     * @param payResult 微信支付结果
     */
    void onWXPayResult(WXPayResult payResult);
}
