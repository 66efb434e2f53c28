package com.didi.payment.sign.server.bean;

/**
 * Stand-in for the payment server's answer about the reward dialog after a signing succeeded (payment can't be had here);
 * the app reads its error number (0: the content is there) and the dialog's message.
 */
public class SignSucDialogResponse {
    public int errNo;
    public String message;
}
