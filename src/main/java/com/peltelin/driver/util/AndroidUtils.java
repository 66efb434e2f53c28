/*
 * Static forwarders to HookUtil that take the same parameters as the platform calls they stand in
 * for. Code calls these names instead of the platform APIs, and each returns whatever HookUtil
 * returns.
 */
package com.peltelin.driver.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * System services and device identifiers for the app's device helpers; another name of HookUtil's hooked calls.
 */
public final class AndroidUtils {
    private AndroidUtils() {
    }

    /** The system service of that name, through HookUtil (from the application under its toggle). */
    public static Object getSystemService(Context context, String name) {
        return HookUtil.getSystemService(context, name);
    }

    /** Stands for Settings.Secure.getString: the identifier is not read, only its caller reported (HookUtil). */
    public static String getSecureString(Settings.Secure secure, ContentResolver resolver, String name) {
        return HookUtil.getAndroidId(secure, resolver, name);
    }

    /** Stands for TelephonyManager.getSimSerialNumber: not read, only its caller reported (HookUtil). */
    public static String getSimSerialNumber() {
        return HookUtil.getSimSerialNumber();
    }
}
