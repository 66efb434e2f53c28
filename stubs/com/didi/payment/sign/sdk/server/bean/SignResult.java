package com.didi.payment.sign.sdk.server.bean;

import java.io.Serializable;

/**
 * Stand-in for the signing SDK's answer to a sign request (payment can't be had here): the page
 * that signs the driver up for withholding, and the channel app's download page.
 */
public class SignResult implements Serializable {
    public String signUrl;
    public String newSignUrl;
    public String downLoadUrl;
}
