/*
 * Keeps the label given at inflation for restoreLabel.
 */
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The login pages' "next" button. A page may put a hint on it in place of its label; the label
 * comes back with the next input.
 */
public class LoginNextButton extends AppCompatButton {
    private final CharSequence label;

    public LoginNextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Captured once at construction from the layout text, so a new label set later is lost on
        // restoreLabel.
        label = getText();
    }

    /** Shows the button's own label again. */
    public void restoreLabel() {
        setText(label);
    }
}
