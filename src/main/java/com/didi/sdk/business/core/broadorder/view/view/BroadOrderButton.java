/*
 * An AppCompatButton subclass that adds no behaviour; it has only the attribute-set constructor,
 * which layout inflation uses.
 */
package com.didi.sdk.business.core.broadorder.view.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button of the broadcast order card (continue listening, refuse).
 */
public class BroadOrderButton extends AppCompatButton {
    public BroadOrderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
