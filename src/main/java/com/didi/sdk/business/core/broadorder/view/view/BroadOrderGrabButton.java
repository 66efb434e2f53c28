/*
 * Adds no behaviour to AppCompatButton and keeps only the constructor that layout inflation calls,
 * so it is declared in XML.
 */
package com.didi.sdk.business.core.broadorder.view.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The broadcast order card's grab button: enabled until the driver has grabbed the order.
 */
public class BroadOrderGrabButton extends AppCompatButton {
    public BroadOrderGrabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
