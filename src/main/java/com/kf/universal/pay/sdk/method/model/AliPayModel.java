/*
 * Reached as PrepayInfo.zfbParams; it must stay Serializable for PrepayInfo to serialize.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/**
 * The server's Alipay order: the order string, or an alipays:// link to open.
 */
public class AliPayModel implements Serializable {
    public String payString;
}
