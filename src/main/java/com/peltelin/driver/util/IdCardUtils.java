/*
 * Encrypts an ID number with RsaEncryptUtil, using DriverApplication's context so that callers
 * need no context of their own.
 */
package com.peltelin.driver.util;

import com.didi.unifylogin.utils.RsaEncryptUtil;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * The driver's ID number leaves the phone only encrypted, as the login server's other secrets do.
 */
public final class IdCardUtils {
    private IdCardUtils() {
    }

    public static String encrypt(String idNum) {
        return RsaEncryptUtil.encrypt(DriverApplication.getAppContext(), idNum);
    }
}
