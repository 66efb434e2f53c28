/*
 * Shows a fixed safety reminder with one confirm button. canShowSafetyDialog is the check to make
 * first, since showSafetyDialog makes none itself.
 */
package com.peltelin.driver.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.peltelin.driver.R;

/**
 * The safety reminder that the server asks the home screen to show during an order.
 */
public final class OrderSafetyHelper {
    private OrderSafetyHelper() {
    }

    public static boolean canShowSafetyDialog(Activity activity) {
        // A finishing or destroyed activity cannot host a new window.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void showSafetyDialog(Activity activity) {
        // With a null listener the button still closes the dialog when tapped, as AlertDialog
        // buttons do.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.order_safety_title)
                .setMessage(R.string.order_safety_message)
                .setPositiveButton(R.string.confirm, null)
                .show();
    }
}
