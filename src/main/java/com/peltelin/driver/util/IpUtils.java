/*
 * Passes raw address lookups to HookUtil.getAddress unchanged, so callers get exactly what
 * HookUtil returns for the given address.
 */
package com.peltelin.driver.util;

import java.net.InetAddress;

/**
 * Raw IP addresses for the app's id generators; another name of HookUtil's hooked calls.
 */
public final class IpUtils {
    private IpUtils() {
    }

    /** The raw address bytes once privacy is handled (HookUtil), else an empty array. */
    public static byte[] getAddress(InetAddress address) {
        return HookUtil.getAddress(address);
    }
}
