/*
 * Draws a thin coloured underline with rounded bottom corners by compositing two cached bitmaps. A
 * null rectF marks the bitmaps as needing a build, which happens on the first onDraw and on the
 * first onDraw after setUnderColor; later draws reuse them. One bitmap is an opaque rect 1.5dp
 * shorter than the view, and the other is a round rect in underColor with 4dp corners. The view
 * uses a software layer so the blend mode acts on the view's own pixels.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import n8.ViewUtils;

public class DiDiBusUnderView extends View {


    public Bitmap rectBitmap;
    public Bitmap roundRectBitmap;
    public RectF rectF;
    public Paint paint;
    public PorterDuffXfermode xfermode;
    public String underColor = "#082847";

    public DiDiBusUnderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiDiBusUnderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_OUT keeps source pixels only where the destination is transparent, which erases
        // everything above the bottom band.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        this.setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public Bitmap createRoundRectBitmap(int width, int height) {
        Bitmap rectBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rectBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // underColor goes through Color.parseColor, which throws IllegalArgumentException for a
        // string it cannot parse.
        paint.setColor(Color.parseColor(underColor));
        RectF rect1 = this.rectF;
        float dpToPx = ViewUtils.dpToPx(getContext(),
                4.0F);
        canvas.drawRoundRect(rect1, dpToPx,
                ViewUtils.dpToPx(getContext(), 4.0F), paint);
        return rectBitmap;
    }
    public Bitmap createRectBitmap(int width, int height) {
        Bitmap rectBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rectBitmap);
        // The paint keeps its default opaque black; only its alpha matters, because this bitmap
        // serves as the mask for SRC_OUT.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRect(0,0,width,height, paint);
        return rectBitmap;
    }

    // the round rect cuts the plain rect out, leaving only the colored strip along the bottom edge
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rectF == null) {
            rectF = new RectF(0, 0, getRight(), getBottom());
            rectBitmap = createRectBitmap(getWidth(), getHeight() - ViewUtils.dpToPx(getContext(), 1.5f));
            roundRectBitmap = createRoundRectBitmap(getWidth(), getHeight());
        }

        canvas.drawBitmap(rectBitmap, 0, 0, paint);
        // The mask is drawn first with normal blending, and the xfermode applies only to the round
        // rect. It is then cleared so the next frame's first draw blends normally again.
        paint.setXfermode(xfermode);
        canvas.drawBitmap(roundRectBitmap, 0, 0, paint);
        paint.setXfermode(null);
    }

    public void setUnderColor(String color) {
        this.underColor = color;
        // Nulling rectF makes the next onDraw rebuild both bitmaps with the new colour;
        // postInvalidate can also be called off the UI thread.
        rectF = null;
        postInvalidate();
    }

}
