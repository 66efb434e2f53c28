package com.kf.universal.pay.sdk.channel.alipay;

/**
 * <支付宝回调接口>
 */
public interface IAliPayCallback {
    /**
     * 支付宝支付回调
     *
     * @param payResult 支付宝支付结果
     */
    void onAliPayResult(AliPayResult payResult);

}
