package com.kf.universal.pay.sdk.channel.wx;

/**
 * <微信支付或签约结果>
 */
public class WXPayResult {
    /**
     * 支付结果码-未知失败
     */
    public static final int CODE_UNKNOWN = -9999999;
    /**
     * 支付结果码-成功
     */
    public static final int CODE_OK = 0;
    /**
     * 支付结果码-用户取消
     */
    public static final int CODE_USER_CANCEL = -2;
    /**
     * 支付结果码-普通错误
     */
    public static final int CODE_COMM = -1;
    /**
     * 支付结果码-微信不支持
     */
    public static final int CODE_UNSUPPORT = -5;

    /**
     * 支付结果码-发送失败
     */
    public static final int CODE_SENT_FAILED = -3;

    /**
     * 支付结果码-认证被拒绝
     */
    public static final int CODE_AUTH_DENIED = -4;

    /**
     * 错误码
     */
    public int errCode;

    /**
     * 错误信息
     */
    public String errStr;

    /**
     * 交易订单信息(微信)
     */
    public String transaction;

    /**
     * 微信授权ID(微信)
     */
    public String openId;
}
