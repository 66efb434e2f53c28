package com.kf.universal.pay.sdk.channel.alipay;

/**
 * <支付宝常量定义>
 */
public class AliPayConstant {
    /**
     * 支付宝apk的包名
     */
    public static final String ALIPAY_APK_PACKAGE_NAME = "com.eg.android.AlipayGphone";
}
