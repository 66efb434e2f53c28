/*
 * A static wrapper that asks the security module's TokenManager singleton for the current token on
 * each call. Nothing is cached here.
 */
package com.didi.unifylogin.base.util;

import com.didi.security.uuid.newtoken.TokenManager;

/**
 * The device fingerprint that login requests carry: the security module's device token.
 */
public final class FingerprintUtil {
    private FingerprintUtil() {
    }

    public static String getDdfp() {
        return TokenManager.getInstance().getToken();
    }
}
