/*
 * Groups the server hosts and request path prefixes as constants; each host has no trailing slash
 * and each path starts with one.
 */
package com.kf.universal.base.http.config;

/**
 * 网络配置地址
 *
 */

public class PayNetConfig {


    public static final String SERVER_URL = "https://pay.payservice.example";
    public static final String UNIONID_URL = "https://common.payservice.example";
    public static final String PREPAY_PATH = "/gulfstream/pay/v1/didipay/"; // 预支付参数接口
    public static final String MAIN_PAY_PATH = "/gulfstream/pay/v1/client/"; // 主动支付接口
    public static final String AUTH_PATH = "/web_wallet/passenger/pay"; // 预鉴权接口

}
