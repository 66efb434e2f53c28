package com.didi.payment.sign.server.bean;

/**
 * Stand-in for the pay server's answer about a finished password-free (automatic) payment (payment can't be had here); the
 * signing page's contract only hands it on.
 */
public class AutoPayInfo {
}
