/*
 * Groups two HookUtil forwards in one class. Service lookups and host address text both go to
 * HookUtil unchanged, so null or empty results come from HookUtil's own rules, as with the other
 * forwarding classes.
 */
package com.peltelin.driver.util;

import android.content.Context;

import java.net.InetAddress;

/**
 * System services and network addresses for the app's system readers; another name of HookUtil's hooked calls.
 */
public final class SystemApiProxy {
    private SystemApiProxy() {
    }

    /** The system service of that name, through HookUtil (from the application under its toggle). */
    public static Object getSystemService(Context context, String name) {
        return HookUtil.getSystemService(context, name);
    }

    /** The address as text once privacy is handled (HookUtil), else empty. */
    public static String getHostAddress(InetAddress address) {
        return HookUtil.getHostAddress(address);
    }
}
