/*
 * Groups three lookups that take different paths. Services go through SystemServiceUtil, host
 * address text is read directly from the InetAddress, and raw bytes come from HookUtil.
 */
package com.peltelin.driver.util;

import android.content.Context;

import java.net.InetAddress;

/**
 * System services and network addresses for the app's utilities; services come through
 * SystemServiceUtil.
 */
public final class SystemUtil {
    private SystemUtil() {
    }

    public static Object getSystemService(Context context, String name) {
        return SystemServiceUtil.getSystemService(context, name);
    }

    public static String getHostAddress(InetAddress address) {
        // A null address gives null here, not an empty string.
        return address == null ? null : address.getHostAddress();
    }

    /** The raw address bytes once privacy is handled (HookUtil), else an empty array. */
    public static byte[] getAddress(InetAddress address) {
        return HookUtil.getAddress(address);
    }
}
