/*
 * Draws a vertical road-conditions bar with a car marker. onLayout sizes an outer rounded shape
 * and an inner content area, then paints the edge-and-shadow shape into outRectBitmap and the
 * color layer into colorBlocksBitmap. onDraw layers those two bitmaps, fills passedRect with the
 * passed color and draws one of two car bitmaps at carY. The car and the top of passedRect both
 * move up from their bottom positions by carTravelRange times a percent clamped to 0..1, so
 * positions are only meaningful after a layout has set carPositionBegin and passedRectTopBase.
 * destroy frees the bitmaps and the paint and clears both validity flags, so onDraw then returns
 * early.
 */
package com.peltelin.driver.gsui.orderflow.common.component.map.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.peltelin.driver.R;

/**
 * Implements MapWidget so callers can show, hide, move the car and resize the bar through one
 * interface.
 */
public class MapRoadConditionsView extends View implements MapWidget {
    /**
     * outRect and passedRect are in view coordinates, while contentRect, colorBlocksRect and
     * bottomRect are in colorBlocksBitmap coordinates with the origin at 0,0, drawn offset by
     * colorBlocksLeft and colorBlocksTop.
     */
    private RectF outRect;
    private RectF contentRect;
    private RectF bottomRect;
    private RectF colorBlocksRect;
    private RectF passedRect;
    private Paint paint;
    private static final String logTag = "lcyMRCView";

    private int viewWidth;
    private int viewHeight;
    private boolean viewSizeValid;
    private boolean colorBlockValid;
    private Bitmap colorBlocksBitmap, outRectBitmap;
    private Canvas colorBlocksCanvas, outRectCanvas;
    private Bitmap carStrongBitmap, carWeakBitmap;
    private boolean carWeak = false;
    private float outerRadius;
    private float innerRadius;
    private float bottomRectTop;
    private float passedRectTopBase;
    private float carLeft;
    private float carY;
    private float carPositionBegin;
    private float carTravelRange;
    private float carPercent;
    private int ceilDimen;

    private int shadowRadius;

    private int[] roadColors;
    private int passedDayColor;
    private int passedNightColor;
    private int passedColor;
    private int edgeDayColor;
    private int edgeNightColor;
    private int edgeColor;
    private int shadowDayColor;
    private int shadowNightColor;
    private int shadowColor;
    private float colorBlocksTop;
    private float colorBlocksLeft;

    private boolean destroyed = false;

    public MapRoadConditionsView(Context context) {
        this(context, null);
    }

    public MapRoadConditionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapRoadConditionsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    private void initResources() {
        logDebug("init()");
        paint = new Paint();
        // Floor and ceil of the same dimension give two integers, for example 10.5px gives 10 and
        // 11, and each side of the content area is inset by their sum.
        shadowRadius = (int) Math.floor(getResources().getDimension(R.dimen._10));
        ceilDimen = (int) Math.ceil(getResources().getDimension(R.dimen._10));
        roadColors = new int[]{getResources().getColor(R.color.road_contitions_unknow), getResources().getColor(R.color.road_contitions_fast),
                getResources().getColor(R.color.road_contitions_slow), getResources().getColor(R.color.road_contitions_jam),
                getResources().getColor(R.color.road_contitions_jamer)};
        passedDayColor = getResources().getColor(R.color.road_contitions_passed_day);
        passedNightColor = getResources().getColor(R.color.road_contitions_passed_night);
        passedColor = passedDayColor;
        edgeDayColor = getResources().getColor(R.color.road_contitions_edge_day);
        edgeNightColor = getResources().getColor(R.color.road_contitions_edge_night);
        edgeColor = edgeDayColor;
        shadowDayColor = getResources().getColor(R.color.road_contitions_shadow_day);
        shadowNightColor = getResources().getColor(R.color.road_contitions_shadow_night);
        shadowColor = shadowDayColor;

        carStrongBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.road_contitions_car_strong);
        carWeakBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.road_contitions_car_weak);

        contentRect = new RectF();
        colorBlocksRect = new RectF();
        bottomRect = new RectF();
        outRect = new RectF();
        passedRect = new RectF();

        // The touch listener is handed this view.
        setOnTouchListener(new MapRoadConditionsTouchListener(this));

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = right - left;
        viewHeight = bottom - top;
        // viewWidth and viewHeight update on every layout, but geometry and bitmaps are rebuilt
        // only when the bounds changed.
        if (changed) {
            if (viewWidth > 0 && viewHeight > 0) {
                viewSizeValid = true;
            } else {
                viewSizeValid = false;
                return;
            }

            // Example: width 60 with shadowRadius 10 and ceilDimen 10 leaves 20. A content size of
            // zero or less marks the view invalid and returns before any bitmap is allocated.
            int contentWidth = viewWidth - shadowRadius - ceilDimen - shadowRadius - ceilDimen;
            int contentHeight = viewHeight - shadowRadius - ceilDimen - shadowRadius - ceilDimen;

            if (contentWidth > 0 && contentHeight > 0) {
                viewSizeValid = true;
            } else {
                viewSizeValid = false;
                return;
            }

            // The outer radius is half of outRect's width, so the ends are semicircles: width 60
            // and shadow 10 give 20, and innerRadius is then 10.
            outerRadius = (viewWidth - shadowRadius - shadowRadius) / 2.0f;
            innerRadius = outerRadius - ceilDimen;

            contentRect.set(0, 0, contentWidth, contentHeight);
            // bottomRect starts 0.935 of the inner diameter above the content bottom, for example
            // 100 - 20 * 0.935 = 81.3.
            bottomRectTop = contentRect.bottom - (innerRadius + innerRadius) * 0.935f;
            // colorBlocksRect stops innerRadius above the content bottom, and bottomRect overlaps
            // that lower end.
            colorBlocksRect.set(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom - innerRadius);
            bottomRect.set(contentRect.left, bottomRectTop, contentRect.right, contentRect.bottom);
            outRect.set(shadowRadius, shadowRadius, viewWidth - shadowRadius, viewHeight - shadowRadius);
            colorBlocksLeft = colorBlocksTop = shadowRadius + ceilDimen;

            // Example: height 200, shadow 10, ceil 10, innerRadius 10 gives 160, and the passed
            // bottom is 170, so at 0% the passed strip is 10 tall.
            passedRectTopBase = viewHeight - shadowRadius - ceilDimen - innerRadius - innerRadius;
            // A nonzero top from earlier progress is kept here, and resetCarPosition below
            // recomputes it from carPercent.
            float passedTop = passedRect.top == 0 ? passedRectTopBase : passedRect.top;
            passedRect.set(colorBlocksLeft, passedTop, viewWidth - shadowRadius - ceilDimen, viewHeight - shadowRadius - ceilDimen - innerRadius);

            // The old layer is recycled before it is replaced, because its size no longer matches
            // the view.
            if (colorBlocksBitmap != null && !colorBlocksBitmap.isRecycled()) {
                colorBlocksBitmap.recycle();
            }
            // The layer covers only the content area and is drawn at (colorBlocksLeft,
            // colorBlocksTop).
            colorBlocksBitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
            colorBlocksCanvas = new Canvas(colorBlocksBitmap);

            if (outRectBitmap != null && !outRectBitmap.isRecycled()) {
                outRectBitmap.recycle();
            }
            outRectBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            outRectCanvas = new Canvas(outRectBitmap);


            // The outline is painted once per layout into its cached bitmap, so onDraw only copies
            // it.
            drawOutRect();


            // Centers the car horizontally using the strong bitmap's width, and the weak bitmap is
            // drawn at the same spot.
            carLeft = (viewWidth - carStrongBitmap.getWidth()) / 2.0f;

            // The car top is placed so 7/8 of its height lies above outRect.bottom: a 40px car
            // starts 35px above it.
            carPositionBegin = outRect.bottom - (carStrongBitmap.getHeight() - carStrongBitmap.getHeight() * 0.125f);
            // Travel equals outRect's height minus the outer diameter: 180 - 40 = 140, so at 100%
            // the car top sits 140 above its start.
            carTravelRange = (outRect.bottom - outRect.top) - outerRadius - outerRadius;
            if (carY == 0) {
                carY = carPositionBegin;
            }
            // Reapplies the stored percent so the car and passedRect match the new geometry.
            resetCarPosition(carPercent);
            // Nothing in this class sets colorBlockValid to true except drawColorBlocks, so it
            // runs after each relayout to redraw the layer at the new size.
            drawColorBlocks();

            logDebug("onLayout width # " + viewWidth + ", height # " + viewHeight + ", rxout # " + outerRadius + ", rxin = " + innerRadius
                    + ", carStrongBitmap = " + carStrongBitmap.getWidth() + ", " + carStrongBitmap.getHeight() + ", carLeft = " + carLeft + ", carPositionBegin = " + carPositionBegin);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        logDebug("onDraw isViewSizeValid " + viewSizeValid + ", isColorBlockValid " + colorBlockValid);
        // Nothing is drawn until a layout has produced a valid size and the color layer is
        // complete.
        if (viewSizeValid && colorBlockValid) {
        } else {
            return;
        }

        if (outRectBitmap == null || colorBlocksBitmap == null) {
            logError("onDraw outRectBitmap " + outRectBitmap + ", colorBlocksBitmap " + colorBlocksBitmap);
            return;
        }

        // Resetting clears the color, xfermode and shadow state left on the shared paint by the
        // offscreen drawing methods.
        paint.reset();
        paint.setAntiAlias(true);
        // Order sets stacking: outline first, then the color layer, then the passed strip, with
        // the car last on top.
        canvas.drawBitmap(outRectBitmap, 0, 0, paint);
        canvas.drawBitmap(colorBlocksBitmap, colorBlocksLeft, colorBlocksTop, paint);

        paint.setColor(passedColor);
        canvas.drawRect(passedRect, paint);

        drawCar(canvas);
    }

    private void drawOutRect() {
        if (outRectCanvas == null || paint == null) {
            return;
        }
        paint.setAntiAlias(true);
        // CLEAR with drawPaint erases the cached bitmap to transparent, and the xfermode is
        // removed so the next shapes paint normally.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        outRectCanvas.drawPaint(paint);
        paint.setXfermode(null);

        paint.setColor(edgeColor);
        // The shadow spreads shadowRadius around the shape, which is why outRect is inset by
        // shadowRadius on every side.
        paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        outRectCanvas.drawRoundRect(outRect, outerRadius, outerRadius, paint);
        paint.clearShadowLayer();
    }

    private void drawColorBlocks() {
        if (colorBlocksCanvas == null || paint == null) {
            return;
        }

        // The flag is false while the layer is repainted and turns true only once painting
        // finishes.
        colorBlockValid = false;

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        colorBlocksCanvas.drawColor(0);
        colorBlocksCanvas.drawPaint(paint);
        paint.setXfermode(null);

        paint.setAntiAlias(true);
        // The whole block area is filled with roadColors[1].
        paint.setColor(roadColors[1]);
        colorBlocksCanvas.drawRoundRect(colorBlocksRect, innerRadius, innerRadius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        paint.setXfermode(null);
        paint.setColor(passedColor);
        // The lower end is covered in passedColor, so the bottom of the bar reads as already
        // travelled.
        colorBlocksCanvas.drawRoundRect(bottomRect, innerRadius, innerRadius, paint);

        colorBlockValid = true;
    }

    private void drawCar(Canvas canvas) {
        if (carWeak) {
            canvas.drawBitmap(carWeakBitmap, carLeft, carY, paint);
        } else {
            canvas.drawBitmap(carStrongBitmap, carLeft, carY, paint);
        }
    }

    @Override
    public void hide() {
        logDebug("hide()");
        this.setVisibility(GONE);
    }

    @Override
    public void show() {
        logDebug("show()");
        this.setVisibility(VISIBLE);
    }

    @Override
    public void destroy() {
        logDebug("destroy()");
        // The flags are cleared first so onDraw returns before it reaches any recycled bitmap.
        viewSizeValid = false;
        colorBlockValid = false;
        if (colorBlocksBitmap != null) {
            colorBlocksBitmap.recycle();
            colorBlocksBitmap = null;
        }
        if (carStrongBitmap != null) {
            carStrongBitmap.recycle();
            carStrongBitmap = null;
        }
        if (carWeakBitmap != null) {
            carWeakBitmap.recycle();
            carWeakBitmap = null;
        }
        if (outRectBitmap != null) {
            outRectBitmap.recycle();
            outRectBitmap = null;
        }
        // With paint null, drawOutRect and drawColorBlocks return early.
        paint = null;
    }

    @Override
    public void resetCarPosition() {
        // Moves the car back to 0% without invalidating, so the change shows on the next draw.
        resetCarPosition(0);
    }

    @Override
    public boolean isVisible() {
        return this.getVisibility() == VISIBLE;
    }

    @Override
    public Context getAppContext() {
        // Returns the application context rather than the view's own context.
        return this.getContext().getApplicationContext();
    }

    @Override
    public void setCarPercent(float percent) {
        resetCarPosition(percent);
        // Redraws only while visible, and a hidden view keeps the new position for its next draw.
        invalidateIfVisible();
    }

    @Override
    public void setCarWeak(boolean isCarWeak) {
        this.carWeak = isCarWeak;
        invalidateIfVisible();
    }

    @Override
    public void setLayoutHeight(int height) {
        // The cast requires the parent to be a RelativeLayout. An unchanged height returns before
        // any layout is requested.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
        if (layoutParams.height == height) {
            return;
        }
        // A subject of 0 removes the ABOVE rule so the explicit height decides the size.
        layoutParams.addRule(RelativeLayout.ABOVE, 0);
        layoutParams.height = height;
        this.setLayoutParams(layoutParams);
        // Reapplies the current percent after the size change.
        setCarPercent(carPercent);
    }

    @Override
    public int getActuallyHeight() {
        return this.getHeight();
    }

    private void resetCarPosition(float percent) {
        logDebug("resetCarPosition,percent:" + percent);
        // Clamps to 0..1: 1.4 becomes 1 and -0.2 becomes 0.
        if (percent > 1) {
            percent = 1;
        }
        if (percent < 0) {
            percent = 0;
        }
        carPercent = percent;
        // Example: begin 145, range 140, percent 0.5 gives carY 75, and passedRect.top becomes 160
        // - 70 = 90, so the passed strip grows upward with the car.
        float targY = carPositionBegin - carTravelRange * percent;
        carY = targY;
        if (passedRect != null) {
            passedRect.top = passedRectTopBase - carTravelRange * percent;
        }
    }

    private void invalidateIfVisible() {
        if (isVisible()) {
            invalidate();
        }
    }

    private void logDebug(String msg) {
        Log.d(logTag, msg);
    }

    private void logError(String msg) {
        Log.e(logTag, msg);
    }
}
