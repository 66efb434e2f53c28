/*
 * Static toast helper for the login pages; the class cannot be instantiated, and a null context
 * shows nothing instead of throwing.
 */
package com.didi.unifylogin.base.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Small view helpers of the login pages.
 */
public final class BaseViewUtil {
    private BaseViewUtil() {
    }

    /** Shows the text as a short toast; nothing when the page is gone. */
    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
