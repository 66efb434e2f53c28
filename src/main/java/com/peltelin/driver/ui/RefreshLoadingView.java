/*
 * Draws a spinning loading indicator: a pale filled disc, a ring with a sweep gradient from peach
 * to orange, and a small orange dot on the ring. onMeasure fixes the center, the ring bounds and
 * the gradient shader, and onDraw rotates the canvas by currentAngle before drawing all three.
 * While loading is set, each draw advances the angle and schedules the next redraw, so
 * startLoading and stopLoading only flip the flag and invalidate. Nothing is drawn until a measure
 * has given a positive size.
 */
package com.peltelin.driver.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.peltelin.driver.util.ScreenScaler;

public class RefreshLoadingView extends ImageView {

    public RectF arcRect;
    public Paint arcPaint;
    public SweepGradient sweepGradient;
    public Paint centerDotPaint;
    public Paint edgeDotPaint;
    public float angleStep;
    /**
     * -1 marks a size not yet measured; onDraw tests centerX and centerY, which share this
     * starting value.
     */
    public int measuredWidth = -1;
    public int viewHeight = -1;
    public static final int START_ANGLE = -90;
    public int edgeDotRadius;
    public float currentAngle;
    public int centerX = -1;
    public int centerY = -1;
    public boolean loading;
    public static final int ANIMATION_DURATION_MS = 500;
    public final static int frameDelay = 20;
    public final static int minStrokeWidth = 1;
    public final static int dotCount = 1;
    public final static int defaultDotRadiusDp = 9;
    public final static String ORANGE_HEX = "#ff8D2A";
    public final static String PALE_PEACH_HEX = "#ffDFC6";
    public final static String PEACH_HEX = "#ffDFC6";
    public final static String DEEP_ORANGE_HEX = "#ff8D2A";
    public int strokeWidth;
    public int dotRadius;
    public final static int FULL_CIRCLE = 360;
    public int gradientEndColor;
    public int gradientStartColor;
    public int centerDotColor;
    public int edgeDotColor;

    public RefreshLoadingView(Context context) {
        this(context, null);
    }

    public RefreshLoadingView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RefreshLoadingView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Starting at -90 degrees puts the edge dot at the top of the ring in the first frame.
        this.currentAngle = -90.0f;
        this.loading = false;
        initPaints();
    }

    public final void initPaints() {
        gradientEndColor = Color.parseColor(DEEP_ORANGE_HEX);
        gradientStartColor = Color.parseColor(PEACH_HEX);
        centerDotColor = Color.parseColor(PEACH_HEX);
        edgeDotColor = Color.parseColor(ORANGE_HEX);
        dotRadius = ScreenScaler.dpToPx(9.0f);
        strokeWidth = ScreenScaler.dpToPx(1.0f);
        edgeDotRadius = ScreenScaler.dpToPx(1.0f);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        centerDotPaint = new Paint(1);
        centerDotPaint.setColor(centerDotColor);
        centerDotPaint.setStrokeWidth(0.0f);
        edgeDotPaint = new Paint(1);
        edgeDotPaint.setColor(edgeDotColor);
        arcRect = new RectF();
        // degrees rotated per frame
        angleStep = 14.4f;
        arcPaint = new Paint(1);
    }

    public void startLoading() {
        loading = true;
        postInvalidate();
    }

    @Override // android.widget.ImageView, android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before a positive measure the center is still -1, so drawing is skipped and advanceAngle
        // is not reached, which means the animation loop cannot start.
        if (centerX <= 0 || centerY <= 0) {
            return;
        }
        canvas.save();
        // Rotating the canvas instead of the shapes turns the gradient and the edge dot together
        // around the center.
        canvas.rotate(currentAngle, centerX, centerY);
        canvas.drawCircle(centerX, centerY, dotRadius, centerDotPaint);
        canvas.drawArc(arcRect, 0.0f, FULL_CIRCLE, false, arcPaint);
        // The edge dot sits on the ring at the unrotated three o'clock point, and the canvas
        // rotation carries it around.
        canvas.drawCircle(centerX + dotRadius, centerY, edgeDotRadius, edgeDotPaint);
        canvas.restore();
        // Runs after every draw, so the angle only advances while the view keeps being drawn.
        advanceAngle();
    }

    @Override // android.view.View
    @SuppressLint({"DrawAllocation"})
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        measuredWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        if (measuredWidth > 0 && viewHeight > 0) {
            centerX = measuredWidth / 2;
            centerY = viewHeight / 2;
            // The shader is rebuilt here because it is centered on the measured center; e.g. a 60
            // by 60 view gets center (30, 30).
            sweepGradient = new SweepGradient(centerX, centerY, new int[]{gradientStartColor, gradientEndColor}, null);
            arcPaint.setShader(sweepGradient);
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(strokeWidth);
            // The ring uses the disc radius, so the stroke traces the edge of the center disc.
            arcRect.set(centerX - dotRadius, centerY - dotRadius, centerX + dotRadius, centerY + dotRadius);
        }
    }

    public void stopLoading() {
        loading = false;
        postInvalidate();
    }

    public final void advanceAngle() {
        if (loading) {
            // The remainder keeps the angle below 360 in magnitude; from -90 it goes -75.6, -61.2
            // and on. With 20 ms frames, 14.4 degrees per step gives 25 steps and 500 ms per turn.
            currentAngle = (currentAngle + angleStep) % FULL_CIRCLE;
            // Once loading is false the chain ends after the current frame, since nothing else in
            // this class schedules another draw.
            postInvalidateDelayed(frameDelay);
        }
    }
}
