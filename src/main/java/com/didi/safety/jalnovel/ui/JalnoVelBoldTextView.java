/*
 * A text view that makes its glyphs look heavier by drawing them with both fill and a one-pixel
 * stroke; the constructors only pass their arguments through to TextView.
 */
package com.didi.safety.jalnovel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class JalnoVelBoldTextView extends TextView {
    public JalnoVelBoldTextView(Context context) {
        super(context);
    }

    public JalnoVelBoldTextView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JalnoVelBoldTextView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JalnoVelBoldTextView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // #增强加粗
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        // The paint is set again on every draw, before the superclass renders, so the stroke
        // applies to each frame's text even if something changed the paint style between draws.
        getPaint().setStrokeWidth(1);
        super.onDraw(canvas);
    }
}
