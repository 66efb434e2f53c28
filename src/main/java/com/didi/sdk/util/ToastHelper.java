package com.didi.sdk.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message at the bottom of the screen.
 */
public class ToastHelper {

    public static void show(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId));
    }
}
