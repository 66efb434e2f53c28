package com.didi.payment.sign.sdk.open;

/**
 * Stand-in for the signing SDK's open API (payment can't be had here); the app only hands it on.
 */
public interface ISignApi {
}
