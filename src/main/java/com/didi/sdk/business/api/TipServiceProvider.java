/*
 * Shows a tip as a short toast on the application context from DriverApplication, so no activity
 * is needed.
 */
package com.didi.sdk.business.api;

import android.widget.Toast;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * Shows a short tip to the driver.
 */
public final class TipServiceProvider {
    private static final TipServiceProvider INSTANCE = new TipServiceProvider();

    private TipServiceProvider() {
    }

    public static TipServiceProvider getInstance() {
        return INSTANCE;
    }

    public void showTip(String text) {
        // A null or empty text returns without showing anything.
        if (text != null && !text.isEmpty()) {
            Toast.makeText(DriverApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
