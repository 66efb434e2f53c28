/*
 * Shows a short toast in one of two ways, chosen by the caller's flag. The custom toast builds a
 * new TextView on each call and reads the shared night mode at that moment.
 */
package com.didi.sdk.keyreport.ui.widge;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.util.ToastHelper;

/**
 * The key report's toasts. With the default authority a text is the app's plain toast; else it is
 * the report's own toast, in the colours of the report's day or night mode.
 */
public final class UglyToast {

    private UglyToast() {
    }

    public static void show(Context context, String text, boolean useDefaultAuthority) {
        // A null context or text shows nothing in either mode.
        if (context == null || text == null) {
            return;
        }
        if (useDefaultAuthority) {
            ToastHelper.showShortToast(context, text);
            return;
        }
        boolean night = CommonUtil.isNightMode();
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, so it looks smaller on denser screens.
        view.setPadding(32, 24, 32, 24);
        view.setTextColor(night ? Color.parseColor("#AEB6BE") : Color.WHITE);
        view.setBackgroundColor(night ? Color.parseColor("#0D1C2E") : Color.parseColor("#CC000000"));
        // Built on the application context, so the toast does not hold on to the calling screen.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
