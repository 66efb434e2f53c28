/*
 * Asks the package manager for the package's info and treats NameNotFoundException as not
 * installed. A null context or name returns false without asking.
 */
package com.kf.universal.pay.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks for the third-party pay apps on the device.
 */
public final class ThirdPayUtil {

    private ThirdPayUtil() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
