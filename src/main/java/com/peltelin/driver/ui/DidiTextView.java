/*
 * Adds nothing to AppCompatTextView beyond its two constructors, which are the ones for code and
 * for layout inflation.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view (the dialogs' link texts).
 */
public class DidiTextView extends AppCompatTextView {
    public DidiTextView(Context context) {
        super(context);
    }

    public DidiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
