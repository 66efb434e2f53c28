package com.didi.payment.sign.server.bean;

/**
 * Stand-in for the signing SDK's signing request (payment signing can't be had here); the verify
 * page's presenter only hands it on.
 */
public class SignInfo {
}
