/*
 * Passes host address lookups to HookUtil.getHostAddress unchanged, so callers get exactly what
 * HookUtil returns for the given address.
 */
package com.peltelin.driver.util;

import java.net.InetAddress;

/**
 * Network addresses for the app's helpers; another name of HookUtil's hooked calls.
 */
public final class NetUtils {
    private NetUtils() {
    }

    /** The address as text once privacy is handled (HookUtil), else empty. */
    public static String getHostAddress(InetAddress address) {
        return HookUtil.getHostAddress(address);
    }
}
