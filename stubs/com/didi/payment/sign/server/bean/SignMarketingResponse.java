package com.didi.payment.sign.server.bean;

/**
 * Stand-in for the payment server's answer about the marketing content shown with a signing offer (payment can't be had here);
 * the app reads only its error number (0: the content is there).
 */
public class SignMarketingResponse {
    public int errNo;
}
