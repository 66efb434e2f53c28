/*
 * RelativeLayout that paints a rounded background with a drop shadow behind its children and clips
 * the children to the same rounded rectangle. The constructor reads attributes for the offset,
 * corner radius, blur, colors and a side bitmask, then sets padding so the shadow has room on the
 * chosen sides. onSizeChanged computes shadowBounds, the view rectangle inset by blur plus offset
 * on those sides. dispatchDraw draws the shadow first and then the clipped children. Padding that
 * callers set later replaces this inset.
 */
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.didi.one.unifylogin.login.R;

import static java.lang.Math.abs;

/**
 * 基于{@link RelativeLayout}实现的阴影布局
 */
public class ShadowRelativeLayout extends RelativeLayout {

    /**
     * Bit flags combined in shadowSide; the attribute value is tested bit by bit, so 5 means top
     * plus left.
     */
    private static final int SIDE_TOP = 1 << 0;
    private static final int SIDE_BOTTOM = 1 << 1;
    private static final int SIDE_LEFT = 1 << 2;
    private static final int SIDE_RIGHT = 1 << 3;
    private static final int SIDE_ALL = SIDE_TOP | SIDE_BOTTOM | SIDE_LEFT | SIDE_RIGHT;

    private Paint shadowPaint;
    private float shadowDx;
    private float shadowDy;
    private float shadowRadius;
    private float shadowBlur;
    private int shadowColor;
    private int bgColor;
    private int shadowSide;

    /**
     * Set only in onSizeChanged and read by dispatchDraw and drawShadow, so drawing relies on a
     * size change having happened first.
     */
    private RectF shadowBounds;

    /**
     * Reused and reset on every draw, so no new Path is allocated per frame.
     */
    private Path clipPath = new Path();

    public ShadowRelativeLayout(Context context) {
        this(context, null);
    }

    public ShadowRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        applyPadding();
    }

    /**
     * 根据设置阴影的方向设置内边距，避免阴影被裁减
     */
    private void applyPadding() {
        // Each chosen side gets the blur plus the absolute offset on its axis, truncated to int;
        // blur 6.5 with dx -3 gives left and right padding of 9.
        int left = hasSide(SIDE_LEFT) ? (int) (shadowBlur + abs(shadowDx)) : 0;
        int right = hasSide(SIDE_RIGHT) ? (int) (shadowBlur + abs(shadowDx)) : 0;
        int top = hasSide(SIDE_TOP) ? (int) (shadowBlur + abs(shadowDy)) : 0;
        int bottom = hasSide(SIDE_BOTTOM) ? (int) (shadowBlur + abs(shadowDy)) : 0;
        setPadding(left, top, right, bottom);
    }

    /**
     * 判断是否需要绘制对应方向的阴影或者设置对应方向的内边距
     *
     * @param side 方向，详见{@link #SIDE_TOP}、{@link #SIDE_BOTTOM}等值
     * @return true-匹配成功，false-匹配失败
     */
    private boolean hasSide(int side) {
        // Every bit of side must be set, so a combined mask such as SIDE_ALL matches only when all
        // four bits are on.
        if ((shadowSide & side) == side) {
            return true;
        }
        return false;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Reads the ShadowLinearLayout styleable, so this layout shares that layout's attribute
        // names.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShadowLinearLayout);
        shadowDx = array.getDimension(R.styleable.ShadowLinearLayout_shadow_dx, 0);
        shadowDy = array.getDimension(R.styleable.ShadowLinearLayout_shadow_dy, 0);
        shadowRadius = array.getDimension(R.styleable.ShadowLinearLayout_shadow_radius, 0);
        shadowBlur = array.getDimension(R.styleable.ShadowLinearLayout_shadow_blur, 0);
        // The shadow and background colors both default to white, and the side mask defaults to
        // all four sides.
        shadowColor = array.getColor(R.styleable.ShadowLinearLayout_shadow_color, Color.WHITE);
        shadowSide = array.getInt(R.styleable.ShadowLinearLayout_shadow_side, SIDE_ALL);
        bgColor = array.getColor(R.styleable.ShadowLinearLayout_bg_color, Color.WHITE);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(bgColor);
        shadowPaint.setStyle(Paint.Style.FILL);

        // The TypedArray is recycled only after every read. The Paint is created here, so it
        // exists before any draw.
        array.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float shadowLeft = hasSide(SIDE_LEFT) ? (shadowBlur + abs(shadowDx)) : 0;
        float shadowTop = hasSide(SIDE_TOP) ? (shadowBlur + abs(shadowDy)) : 0;
        // The right and bottom edges are the measured size minus the same inset: width 200, blur 6
        // and dx 4 give 190. A side that is not selected keeps the full edge.
        float shadowRight = hasSide(SIDE_RIGHT) ? (getMeasuredWidth() - shadowBlur - abs(shadowDx)) : getMeasuredWidth();
        float shadowBottom = hasSide(SIDE_BOTTOM) ? (getMeasuredHeight() - shadowBlur - abs(shadowDy)) : getMeasuredHeight();
        shadowBounds = new RectF(shadowLeft, shadowTop, shadowRight, shadowBottom);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The shadow is drawn before save and clip, so only the children are cut to the rounded
        // rectangle.
        drawShadow(canvas);
        canvas.save();

        clipPath.reset();
        clipPath.addRoundRect(shadowBounds, shadowRadius, shadowRadius, Path.Direction.CCW);
        canvas.clipPath(clipPath);

        super.dispatchDraw(canvas);
        // restore pairs with save, so the clip does not carry over to later drawing on this
        // canvas.
        canvas.restore();
    }

    private void drawShadow(Canvas canvas) {
        // A transparent shadow color skips setShadowLayer, so the fill is drawn without a new
        // shadow layer.
        if (shadowColor != Color.TRANSPARENT) {
            shadowPaint.setShadowLayer(shadowBlur, shadowDx, shadowDy, shadowColor);
        }
        // The fill uses bgColor, so the rounded background is painted even when no shadow is set.
        canvas.drawRoundRect(shadowBounds, shadowRadius, shadowRadius, shadowPaint);
    }
}
