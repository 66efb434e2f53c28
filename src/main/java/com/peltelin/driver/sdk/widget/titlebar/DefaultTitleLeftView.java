/*
 * A text view built in code that shows the back label, centred vertically.
 */
package com.peltelin.driver.sdk.widget.titlebar;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.peltelin.driver.R;

/**
 * The title bar's default left view: a back arrow.
 */
final class DefaultTitleLeftView extends TextView {
    DefaultTitleLeftView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setText(R.string.titlebar_back);
        // 20 in scaled pixels, which follow the user's font size setting.
        setTextSize(20);
        setTextColor(0xFF212121);
        // Screen readers read this instead of the visible label.
        setContentDescription(context.getString(R.string.titlebar_back_description));
    }
}
