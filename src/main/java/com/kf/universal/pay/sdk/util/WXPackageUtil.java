/*
 * Shows a short toast with the app's not-installed string. A null context does nothing, so callers
 * need not check the context first.
 */
package com.kf.universal.pay.sdk.util;

import android.content.Context;
import android.widget.Toast;

import com.peltelin.driver.R;

/**
 * Tells the user that WeChat is missing when a WeChat payment was asked for.
 */
public final class WXPackageUtil {

    private WXPackageUtil() {
    }

    public static void handleNotInstalled(Context context) {
        if (context != null) {
            Toast.makeText(context, R.string.kf_pay_wx_not_installed, Toast.LENGTH_SHORT).show();
        }
    }
}
