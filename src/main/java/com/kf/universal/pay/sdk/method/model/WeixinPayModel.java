/*
 * Reached as PrepayInfo.weixinParams. Every field is a string, timestamp included, and stays null
 * until filled.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The server's WeChat payment order: what the WeChat app is handed.
 */
public class WeixinPayModel implements Serializable {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timestamp;
    public String packageName;
    public String sign;
}
