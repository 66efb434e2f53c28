/*
 * Button that, in every constructor, replaces its font with the typeface supplied by AppUtils.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.peltelin.driver.util.AppUtils;

public class RideButton extends Button {

    public RideButton(Context context) {
        super(context);
        applyFont();
    }

    public RideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public RideButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public final void applyFont() {
        Typeface typeface = AppUtils.getTypeface();
        // A null typeface leaves the font given by the style or attributes in place.
        if (typeface != null) {
            super.setTypeface(typeface);
        }
    }

}
