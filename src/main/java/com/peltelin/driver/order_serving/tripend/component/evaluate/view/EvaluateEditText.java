/*
 * An AppCompatEditText that adds no behaviour of its own: its three constructors pass straight to
 * the superclass, covering creation from code, from XML inflation, and from XML with a default
 * style attribute.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The comment field of InputCommentView.
 */
public class EvaluateEditText extends AppCompatEditText {

    public EvaluateEditText(Context context) {
        super(context);
    }

    public EvaluateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvaluateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
