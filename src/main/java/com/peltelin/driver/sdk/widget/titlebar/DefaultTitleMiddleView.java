/*
 * A centred layout holding one title text view; setText and getText go straight through to that
 * view.
 */
package com.peltelin.driver.sdk.widget.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar's default middle view: the title, on one line.
 */
final class DefaultTitleMiddleView extends LinearLayout {
    private final TextView title;

    DefaultTitleMiddleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setSingleLine(true);
        // Long titles stay on one line and end with an ellipsis.
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextSize(18);
        title.setTextColor(0xFF212121);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void setText(String text) {
        title.setText(text);
    }

    String getText() {
        // The text view holds "" rather than null when no text was set, so the result here is
        // never null.
        return String.valueOf(title.getText());
    }
}
