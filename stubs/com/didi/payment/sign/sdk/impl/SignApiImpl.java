package com.didi.payment.sign.sdk.impl;

import com.didi.payment.sign.sdk.open.ISignApi;

/**
 * Stand-in for the signing SDK's open API (payment can't be had here).
 */
public class SignApiImpl implements ISignApi {
}
