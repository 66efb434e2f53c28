package com.didi.sdk.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a message at the bottom of the screen, for a short or a long time.
 */
public class ToastHelper {

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, String message) {
        show(context, message);
    }

    public static void showLongToast(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    /** A notice is shown as a toast of the same length. */
    public static void showShortNoticeToast(Context context, String message) {
        showShortToast(context, message);
    }

    public static void showLongNoticeToast(Context context, String message) {
        showLongToast(context, message);
    }

    private static void show(Context context, String message, int duration) {
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId));
    }
}
