package com.didi.payment.sign.sdk.server.bean;

import java.io.Serializable;

/**
 * Stand-in for the signing SDK's answer to a cancel request (payment can't be had here); the app's
 * code only hands it on.
 */
public class SignCancelResult implements Serializable {
}
