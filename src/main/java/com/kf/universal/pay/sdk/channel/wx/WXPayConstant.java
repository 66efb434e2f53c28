package com.kf.universal.pay.sdk.channel.wx;

/**
 * <微信支付常量定义>
 */
public class WXPayConstant {
    /**
     * 微信的包名
     */
    public static final String WX_PACKAGE_NAME = "com.tencent.mm";

    /**
     * 最低免密支付版本号
     */
    public static final String MIN_NO_PASSWORD_VERSION = "6.2";

    /**
     * 最低支持微信支付的版本号
     */
    public static final String MIN_PAY_VERSION = "5.0";

    /**
     * 微信车服务AppID
     */
    public static final String WEIXIN_CAR_APP_ID = "YOUR_WEIXIN_APP_ID";

}
