/*
 * Builds the toast's view in code on each call: white text, with the icon at its left when one is
 * given, in a padded box of black at alpha 0xCC (204 of 255), shown centred for the given
 * duration.
 */
package com.didi.sdk.business.view.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.sdk.business.api.ToastApi;

/**
 * The app's own toast: the text with its icon on its left, centred on the screen.
 */
public class DefaultToastFactory implements ToastApi.ToastFactory {

    @Override
    public void show(Context context, String msg, Integer iconResId, int duration) {
        // A null or empty message shows nothing, even when an icon is given.
        if (msg == null || msg.isEmpty()) {
            return;
        }
        TextView text = new TextView(context);
        text.setText(msg);
        text.setGravity(Gravity.CENTER_VERTICAL);
        // Null or ToastUtil.ICON_NONE leaves the text without an icon.
        if (iconResId != null && iconResId != ToastUtil.ICON_NONE) {
            text.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
            // 8 dp in pixels, truncated: density 2.0 gives 16 px and density 1.5 gives 12 px.
            text.setCompoundDrawablePadding((int) (8 * context.getResources().getDisplayMetrics().density));
        }
        LinearLayout box = new LinearLayout(context);
        // 12 dp on every side, e.g. 18 px at density 1.5.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(0xCC000000);
        text.setTextColor(0xFFFFFFFF);
        box.addView(text);
        Toast toast = new Toast(context);
        toast.setView(box);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
