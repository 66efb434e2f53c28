/*
 * A vertically centred text view in 15 sp; its label and click handling come from whoever adds it.
 */
package com.peltelin.driver.sdk.widget.titlebar;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The title bar's default right view: a text button.
 */
final class DefaultTitleRightView extends TextView {
    DefaultTitleRightView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(15);
        setTextColor(0xFF1E88E5);
    }
}
