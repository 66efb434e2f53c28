/*
 * Draws a vertical route-progress bar: a shadowed rounded frame, a rounded colour strip, a
 * progress fill that grows upward, and a car icon that climbs with progress. onLayout derives all
 * geometry from the view size and rebuilds two offscreen bitmaps. drawOuterShadow paints the frame
 * bitmap, and drawPassedArea, reached through updateRoadConditions, paints the strip bitmap.
 * onDraw composites both bitmaps with the fill and the car. Nothing is drawn after a changed
 * layout until updateRoadConditions runs again, because onLayout clears isColorBlockValid.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.peltelin.driver.R;

public class MapRoadConditionsView extends View implements IMapRoadConditionsView {
    public static final String LOG_TAG = "lcyMRCView";

    /**
     * Floor and ceiling of the same dimension. marginFloor insets the frame and sets its shadow
     * blur; marginCeil is the gap between the outer and inner radius; their sum offsets the strip
     * bitmap.
     */
    public int marginFloor = 0;
    public int marginCeil = 0;
    // 画笔
    public Paint paint;

    /**
     * Only index 1 is used, as the fill of the whole strip in drawPassedArea.
     */
    public int[] roadColors;
    /**
     * Day and night values are kept in pairs; passedColor, edgeColor and shadowColor are the ones
     * actually drawn, and each starts as its day value.
     */
    public int passedDayColor;
    public int passedNightColor;
    public int passedColor;//已经走过的颜色
    public int edgeDayColor;
    public int edgeNightColor;
    public int edgeColor;
    public int shadowDayColor;
    public int shadowNightColor;
    public int shadowColor;

    // 绘图区域宽度
    public int viewWidth;
    // 绘图区域高度
    public int viewHeight;
    // 绘图区域
    public RectF viewRect;
    // 色块区域
    public RectF colorBlockRect;
    // 已经走过的区域
    public RectF passedAreaRect;
    // 外边框区域
    public RectF outerRect;
    // 已走过进度区域
    public RectF progressRect;

    /**
     * The strong icon is drawn normally and the weak one while isGray is set.
     */
    public Bitmap carStrongBitmap;
    public Bitmap carWeakBitmap;
    /**
     * colorBlocksBitmap is sized to the strip (view minus twice the margin sum on each axis);
     * outRectBitmap is the full view size; both are recreated on every changed layout.
     */
    public Bitmap colorBlocksBitmap;
    public Bitmap outRectBitmap;

    public Canvas outRectCanvas;
    public Canvas colorBlocksCanvas;

    // 是否初始化过
    public boolean isViewSizeValid;
    /**
     * Set only at the end of drawPassedArea; onDraw draws nothing while it is false.
     */
    public boolean isColorBlockValid;

    // 外圆半径,内圆半径
    public float outerRadius;
    public float innerRadius;
    // 色块区域左顶点x和y
    public float colorBlocksLeft;
    public float colorBlocksTop;

    /**
     * carTop is the icon's current top, carBeginTop its top at progress 0, carTopStart the fill's
     * top at progress 0, and carMoveDistance the rise for progress 1.
     */
    public float carTop;
    // 车初始坐标X
    public float carLeft;
    // 车初始坐标Y
    public float carBeginTop;
    public float carTopStart;
    public float carMoveDistance;
    /**
     * Last clamped progress, reapplied by onLayout so that a resize keeps the car's relative
     * position.
     */
    public float carProgress;// 0-1

    // 变灰
    public boolean isGray = false;
    // 已经走过区域的顶部坐标
    public float passedAreaTop;
    public MapRoadConditionsView(Context context) {
        this(context, null);
    }

    public MapRoadConditionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapRoadConditionsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public boolean logEnabled = false;
    public final void logInfo(String log) {
    }
    public final void logError(String log) {
    }

    public final void initView() {

        this.logInfo("init()");
        paint = new Paint();
        marginFloor = (int) Math.floor(getResources().getDimension(R.dimen._10));
        marginCeil = (int) Math.ceil(getResources().getDimension(R.dimen._10));

        // 路况指示灯颜色
        roadColors = new int[]{
                getResources().getColor(R.color.hh_main_road_contitions_unknow),
                getResources().getColor(R.color.hh_main_road_contitions_fast),
                getResources().getColor(R.color.hh_main_road_contitions_slow),
                getResources().getColor(R.color.hh_main_road_contitions_jam),
                getResources().getColor(R.color.hh_main_road_contitions_jamer)
        };
        passedDayColor = getResources().getColor(R.color.hh_main_road_contitions_passed_day);
        passedNightColor = getResources().getColor(R.color.hh_main_road_contitions_passed_night);
        passedColor = passedDayColor;
        edgeDayColor = getResources().getColor(R.color.hh_main_road_contitions_edge_day);
        edgeNightColor = getResources().getColor(R.color.hh_main_road_contitions_edge_night);
        edgeColor = edgeDayColor;

        shadowDayColor = getResources().getColor(R.color.hh_main_road_contitions_shadow_day);
        shadowNightColor = getResources().getColor(R.color.hh_main_road_contitions_shadow_night);
        shadowColor = shadowDayColor;

        // 小车图标
        carStrongBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.hh_main_road_contitions_car_strong);
        carWeakBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.hh_main_road_contitions_car_weak);

        viewRect = new RectF();
        colorBlockRect = new RectF();
        passedAreaRect = new RectF();
        outerRect = new RectF();
        progressRect = new RectF();

        // 消费所有触摸事件
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so touches on the bar never reach views
                // underneath it.
                return true;
            }

        });
    }

    /**
     * Clamps progress to 0..1 and moves the car top and fill top up by the same amount. With
     * carMoveDistance 340 and carTopStart 360, progress 0.5 gives a fill top of 190; 1.7 is
     * treated as 1.
     */
    public final void resetCarPosition(float progress) {
        logInfo("resetCarPosition,percent:" + progress);
        if (progress > 1) {
            progress = 1;
        }
        if (progress < 0) {
            progress = 0;
        }
        carProgress = progress;
        carTop = carBeginTop - (carMoveDistance * progress);
        if (progressRect != null) {
            progressRect.top = carTopStart - (carMoveDistance * progress);
        }
    }

    public final void drawCar(Canvas canvas) {
        if (isGray) {
            canvas.drawBitmap(carWeakBitmap, carLeft, carTop, paint);
        } else {
            canvas.drawBitmap(carStrongBitmap, carLeft, carTop, paint);
        }
    }

    /**
     * Draw order matters: the frame, then the strip at its margin offset, then the passed fill
     * over the strip, then the car on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        logInfo("onDraw isViewSizeValid " + isViewSizeValid + ", isColorBlockValid " + isColorBlockValid);
        // 视图渲染数据都没有初始化,直接返回
        if (!isViewSizeValid || !isColorBlockValid) {
            return;
        }
        if (outRectBitmap == null || colorBlocksBitmap == null) {
            logError("onDraw outRectBitmap " + outRectBitmap + ", colorBlocksBitmap " + colorBlocksBitmap);
            return;
        }
        // Clears the xfermode, shadow and colour left behind by the two bitmap painters before the
        // paint is reused here.
        paint.reset();
        paint.setAntiAlias(true);

        // 绘制外边框
        canvas.drawBitmap(outRectBitmap, 0, 0, paint);

        // 绘制色块
        canvas.drawBitmap(colorBlocksBitmap, colorBlocksLeft, colorBlocksTop, paint);

        paint.setColor(passedColor);
        canvas.drawRect(progressRect, paint);
        drawCar(canvas);

    }

    /**
     * Derives geometry only when the bounds changed. With both margins 10 and a 60x400 view: wh
     * 20, strip 20x360, outer radius 20, inner radius 10.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 此时获得绘图区域的高度
        viewWidth = right - left;
        viewHeight = bottom - top;

        // viewWidth and viewHeight are still refreshed on an unchanged layout, but nothing derived
        // from them is.
        if (!changed) {
            return;
        }
        if (viewWidth <= 0 || viewHeight <= 0) {
            isViewSizeValid = false;
            return;
        }

        int wh = marginFloor + marginCeil;
        int wwh = wh + wh;

        // 色块长
        int wideBlockWidth = viewWidth - wwh;
        // 色块宽
        int wideBlockHeight = viewHeight - wwh;

        if (wideBlockWidth > 0 && wideBlockHeight > 0) {
            isViewSizeValid = true;
        } else {
            isViewSizeValid = false;
            return;
        }

        // 外圆半径与内圆半径
        outerRadius = (viewWidth - marginFloor - marginFloor) / 2.0F;
        innerRadius = outerRadius - marginCeil;

        viewRect.set(0, 0, wideBlockWidth, wideBlockHeight);

        final float a = 0.935f;
        final float transAlpha = 1 - a;
        // Example: 360 - 0.935 * 20 = 341.3, so the passed region covers the strip's bottom 18.7
        // px, about one rounded end cap.
        passedAreaTop = viewRect.bottom - ((1 - transAlpha) * (innerRadius + innerRadius));
        // 色块区域
        colorBlockRect.set(viewRect.left, viewRect.top, viewRect.right,
                viewRect.bottom - innerRadius);
        // 已经走过的区域
        passedAreaRect.set(viewRect.left, passedAreaTop, viewRect.right,
                viewRect.bottom);
        // 外边框
        outerRect.set(marginFloor, marginFloor, viewWidth - marginFloor,
                viewHeight - marginFloor);

        // The strip bitmap is drawn offset by the margin sum, so strip coordinates start at 0
        // inside the bitmap.
        colorBlocksTop = wh;
        colorBlocksLeft = wh;

        // With the example numbers, (400 - 20 - 10) - 10 = 360; the fill's bottom edge is fixed at
        // 370, so the fill starts 10 px tall and grows upward.
        carTopStart = (viewHeight - wh - innerRadius) - innerRadius;
        // A nonzero previous top is kept; resetCarPosition below recomputes it from carProgress
        // anyway.
        progressRect.set(colorBlocksLeft, progressRect.top == 0 ? carTopStart : progressRect.top,
                viewWidth - wh, (viewHeight - wh - innerRadius));
        // 创建色块与外框的位图
        if (colorBlocksBitmap != null && !colorBlocksBitmap.isRecycled()) {
            colorBlocksBitmap.recycle();
        }
        // Old bitmaps are recycled before replacement. The new strip bitmap is blank, which is why
        // isColorBlockValid is cleared below.
        colorBlocksBitmap = Bitmap.createBitmap(wideBlockWidth,
                wideBlockHeight, Bitmap.Config.ARGB_8888);
        colorBlocksCanvas = new Canvas(colorBlocksBitmap);
        if (outRectBitmap != null && !outRectBitmap.isRecycled()) {
            outRectBitmap.recycle();
        }
        outRectBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
                Bitmap.Config.ARGB_8888);
        outRectCanvas = new Canvas(outRectBitmap);
        drawOuterShadow();
        // Centres the icon horizontally in the view.
        carLeft = (viewWidth - carStrongBitmap.getWidth()) / 2f;
        // Places the icon so that its bottom hangs one eighth of its height below the frame's
        // bottom edge.
        carBeginTop = outerRect.bottom
                - (carStrongBitmap.getHeight() - carStrongBitmap.getHeight() * 0.125f);
        // Frame height minus both end radii: 380 - 20 - 20 = 340 in the example.
        carMoveDistance = (outerRect.bottom - outerRect.top) - (outerRadius) - (outerRadius);
        if (carTop == 0) {
            carTop = carBeginTop;
        }
        resetCarPosition(carProgress);
        isColorBlockValid = false;
        logInfo("onLayout width # " + viewWidth + ", height # " + viewHeight
                + ", rxout # " + outerRadius + ", rxin = " + innerRadius
                + ", carStrongBitmap = " + carStrongBitmap.getWidth() + ", " + carStrongBitmap.getHeight()
                + ", carLeft = " + carLeft + ", carPositionBegin = " + carBeginTop);
    }

    /**
     * Applies a new pixel height, which triggers onLayout. The cast requires the parent to supply
     * RelativeLayout params, and an equal height returns early without relayout.
     */
    @Override
    public void setRoadStatus(int heightPx) {
        // 修改高度，触发onLayout
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        if (lp.height == heightPx) {
            return;
        }
        // A subject of 0 removes any ABOVE anchor, so the explicit height is not overridden by
        // that rule.
        lp.addRule(RelativeLayout.ABOVE, 0);
        lp.height = heightPx;
        setLayoutParams(lp);
        setProgress(carProgress);
    }

    /**
     * Clears both validity flags so that onDraw stops drawing. It also nulls paint, which makes
     * both bitmap painters return immediately.
     */
    @Override
    public void destroy() {
        logInfo("destroy()");
        isViewSizeValid = false;
        isColorBlockValid = false;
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
        paint = null;
    }

    @Override
    public void show() {
        logInfo("show()");
        setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void hide() {
        logInfo("hide()");
        setVisibility(View.GONE);
    }

    /**
     * Must be called after each changed layout; until then onDraw skips drawing.
     */
    @Override
    public void updateRoadConditions() {
        drawPassedArea();
        invalidateIfShowing();
    }

    @Override
    public void setRoadAlpha(float alpha) {
        setAlpha(alpha);
    }

    @Override
    public void setRoadVisible(boolean visible) {
        if (visible) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public Context getAppContext() {
        return getContext().getApplicationContext();
    }

    public final void reset() {
    }

    @Override
    public int getActuallyHeight() {
        return getHeight();
    }

    /**
     * While hidden, state still changes but no redraw is requested; the next draw after showing
     * picks it up.
     */
    public final void invalidateIfShowing() {
        if (isShowing()) {
            invalidate();
        }
    }

    @Override
    public void setGray(boolean bGray) {
        isGray = bGray;
        invalidateIfShowing();
    }

    @Override
    public void setProgress(float percent) {
        resetCarPosition(percent);
        invalidateIfShowing();
    }

    /**
     * Clears the frame bitmap and paints the rounded frame with a blurred shadow. The shadow
     * spreads into the marginFloor band that outerRect leaves around itself.
     */
    public final void drawOuterShadow() {
        if (outRectCanvas == null || paint == null) {
            return;
        }
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        outRectCanvas.drawPaint(paint);
        paint.setXfermode(null);
        paint.setColor(edgeColor);
        paint.setShadowLayer(marginFloor, 0, 0, shadowColor);
        outRectCanvas.drawRoundRect(outerRect, outerRadius,
                outerRadius, paint);
        paint.clearShadowLayer();
    }

    /**
     * Repaints the strip bitmap and marks it valid. It needs the bitmap canvas from onLayout and a
     * non-null paint.
     */
    public final void drawPassedArea() {
        if (colorBlocksCanvas == null || paint == null) {
            return;
        }
        isColorBlockValid = false;
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        colorBlocksCanvas.drawColor(Color.TRANSPARENT);
        colorBlocksCanvas.drawPaint(paint);
        paint.setXfermode(null);
        paint.setAntiAlias(true);
        // The whole strip is filled first, here 0 to 350 tall with radius 10; the passed colour
        // then covers its bottom, 341.3 to 360.
        paint.setColor(roadColors[1]);
        colorBlocksCanvas.drawRoundRect(colorBlockRect, innerRadius,
                innerRadius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        paint.setXfermode(null);
        paint.setColor(passedColor);
        colorBlocksCanvas.drawRoundRect(passedAreaRect, innerRadius,
                innerRadius, paint);
        isColorBlockValid = true;
    }

    /**
     * Does not invalidate, so the car moves on the next draw.
     */
    @Override
    public void resetCar() {
        resetCarPosition(0);
    }
}
