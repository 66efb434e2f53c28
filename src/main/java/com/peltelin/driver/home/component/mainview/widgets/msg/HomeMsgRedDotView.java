/*
 * Draws a filled red circle in the middle of the view with a radius of half the shorter side, so
 * it stays round in a view that is not square.
 */
package com.peltelin.driver.home.component.mainview.widgets.msg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The red dot on the home title's message button: new messages wait in the message box.
 */
public class HomeMsgRedDotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HomeMsgRedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a view 20 by 12 pixels gets radius 6, centred at (10, 6).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
