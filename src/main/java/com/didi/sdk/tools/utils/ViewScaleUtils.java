/*
 * Scales Android views to a 1800×1080 design canvas. initScale runs once from the static block and
 * turns the system display size into the shared static factors scaleWidth and scaleHeight, plus
 * their minimum, scale. The adapt and scale methods multiply layout sizes, paddings, margins and
 * text sizes by those factors or by factors the caller passes in. Tree methods walk a view
 * hierarchy depth first and switch any subtree tagged "strict_mode" to the uniform scale. Each
 * pass multiplies the current values, so adapting the same view twice compounds the scaling. Other
 * helpers set sizes, paddings and margins directly, read raw or scaled resource dimensions, and
 * convert between dp, sp and px using system metrics.
 */
package com.didi.sdk.tools.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltelin.driver.util.SystemServiceUtil;

public final class ViewScaleUtils {

    /**
     * Design canvas sides in pixels. initScale divides the screen's long dimension by the long
     * side and its short dimension by the short side.
     */
    public static final int DESIGN_LONG_SIDE = 1800;
    public static final int DESIGN_SHORT_SIDE = 1080;

    public static final String DEFAULT_TAG = "c";
    public static final String STRICT_MODE_TAG = "strict_mode";
    public static final float HALF_PIXEL = 0.5f;

    /**
     * Written by initScale. They stay 0 if the display size read is 0, and every value scaled by
     * them then becomes 0.
     */
    public static float scaleWidth = 0f;
    public static float scaleHeight = 0f;
    /**
     * scale is min(scaleWidth, scaleHeight), and text sizes are always scaled by it.
     */
    public static float scale = 0f;
    /**
     * Set from the system display metrics by initDensity, and stays 1.0 when those metrics are
     * null.
     */
    public static float density = 1.0f;
    /**
     * getRotation queries the display only while this holds -1, so from this initial value it
     * returns ROTATION_270 until a caller assigns -1.
     */
    public static int rotation = Surface.ROTATION_270;

    static {
        // Runs once when the class loads, so the factors reflect the orientation at that moment
        // and change only if initScale is called again.
        initScale();
        initDensity();
    }

    /**
     * 设置控件的左边的间距
     */
    public static boolean setPaddingLeft(View view, int paddingLeft) {
        // Returns false for a null view; otherwise it keeps the other three paddings and replaces
        // only the left one.
        if (view == null) {
            return false;
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return true;
    }

    /**
     * 设置控件的右边的间距
     */
    public static boolean setPaddingRight(View view, int paddingRight) {
        // Same pattern as setPaddingLeft, replacing only the right padding.
        if (view == null) {
            return false;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), paddingRight, view.getPaddingBottom());
        return true;
    }

    /**
     * 设置控件的上边的间距
     */
    public static boolean setPaddingTop(View view, int paddingTop) {
        if (view == null) {
            return false;
        }
        view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
        return true;
    }

    /**
     * 设置控件的下边的间距
     */
    public static boolean setPaddingBottom(View view, int paddingBottom) {
        if (view == null) {
            return false;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
        return true;
    }

    /**
     * Sets all four paddings exactly as given, without scaling; returns false only for a null
     * view.
     */
    public static boolean setPaddings(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return false;
        }
        view.setPadding(left, top, right, bottom);
        return true;
    }

    /**
     * 设置控件的宽
     */
    public static boolean setWidthFromResources(View view, int resourceId) {
        // The view's own LayoutParams are used. A view without any gets its parent's LayoutParams
        // changed and then set on itself; one with no parent is left as it is.
        Context context = view.getContext();
        Resources res = context.getResources();
        // getDimension returns pixels with the device density already applied, so multiplying by
        // scaleWidth adds the design ratio on top, and the product is truncated to int.
        float width = res.getDimension(resourceId);
        ViewGroup.LayoutParams layoutParams = null;
        if (view != null) {
            layoutParams = view.getLayoutParams();
        }
        if (layoutParams == null && view.getParent() instanceof View) {
            View parentView = (View) view.getParent();
            layoutParams = parentView.getLayoutParams();
        }
        if (layoutParams == null) {
            return false;
        }
        layoutParams.width = (int) (width * scaleWidth);
        view.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * 设置控件的高
     */
    public static boolean setHeightFromResources(View view, int resourceId) {
        // A null view returns false. Otherwise the resource height is multiplied by scaleHeight
        // and written through the same layout-params lookup as setWidthFromResources.
        if (view == null) {
            return false;
        }
        Context context = view.getContext();
        Resources res = context.getResources();
        float height = res.getDimension(resourceId);
        ViewGroup.LayoutParams layoutParams = null;
        if (view != null) {
            layoutParams = view.getLayoutParams();
        }
        if (layoutParams == null && view.getParent() instanceof View) {
            View parentView = (View) view.getParent();
            layoutParams = parentView.getLayoutParams();
        }
        if (layoutParams == null) {
            return false;
        }
        layoutParams.height = (int) (height * scaleHeight);
        view.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * 根据资源设置控件的宽高，宽高均按宽度比例适配
     */
    public static boolean setSizeFromResources(View view, int widthResourceId, int heightResourceId) {
        Context context = view.getContext();
        Resources res = context.getResources();
        float width = res.getDimension(widthResourceId);
        float height = res.getDimension(heightResourceId);
        ViewGroup.LayoutParams layoutParams = null;
        if (view != null) {
            layoutParams = view.getLayoutParams();
        }
        if (layoutParams == null && view.getParent() instanceof View) {
            View parentView = (View) view.getParent();
            layoutParams = parentView.getLayoutParams();
        }
        if (layoutParams == null) {
            return false;
        }
        layoutParams.width = (int) (width * scaleWidth);
        // The height is multiplied by scaleWidth as well, so the resources' width-to-height ratio
        // is kept: 200×100 px at scaleWidth 1.5 becomes 300×150.
        layoutParams.height = (int) (height * scaleWidth);
        view.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * 设置控件大小
     */
    public static boolean setSize(View view, int width, int height) {
        // Writes the given pixel sizes without scaling. The layout params come from the view or,
        // failing that, from its parent, and false means neither had any.
        ViewGroup.LayoutParams layoutParams = null;
        if (view != null) {
            layoutParams = view.getLayoutParams();
        }
        if (layoutParams == null && view.getParent() instanceof View) {
            View parentView = (View) view.getParent();
            layoutParams = parentView.getLayoutParams();
        }
        if (layoutParams == null) {
            return false;
        }
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * 设置控件的宽
     */
    public static boolean setWidth(View view, int width) {
        // Same lookup as setSize, replacing only the width.
        ViewGroup.LayoutParams layoutParams = null;
        if (view != null) {
            layoutParams = view.getLayoutParams();
        }
        if (layoutParams == null && view.getParent() instanceof View) {
            View parentView = (View) view.getParent();
            layoutParams = parentView.getLayoutParams();
        }
        if (layoutParams == null) {
            return false;
        }
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * 设置控件的高
     */
    public static boolean setHeight(View view, int height) {
        // Same lookup as setSize, replacing only the height.
        ViewGroup.LayoutParams layoutParams = null;
        if (view != null) {
            layoutParams = view.getLayoutParams();
        }
        if (layoutParams == null && view.getParent() instanceof View) {
            View parentView = (View) view.getParent();
            layoutParams = parentView.getLayoutParams();
        }
        if (layoutParams == null) {
            return false;
        }
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * 是否在view指定区域内
     */
    public static boolean isTouchInView(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        // getHitRect gives the view's bounds in its parent's coordinates, so the event must carry
        // coordinates in that same space.
        Rect outRect = new Rect();
        view.getHitRect(outRect);
        Rect touchRect = new Rect();
        // Builds a zero-size rect at the touch point, so Rect.intersects needs left < x < right
        // and top < y < bottom, and points on an edge do not count. With a hit rect of
        // (10,10,110,60), x = 10 gives false and (50,30) gives true.
        touchRect.left = touchRect.right = (int) event.getX();
        touchRect.top = touchRect.bottom = (int) event.getY();
        return outRect.intersects(touchRect.left, touchRect.top, touchRect.right, touchRect.bottom);
    }

    /**
     * 适配view
     */
    public static boolean scaleViewDy(View view, float scaleWidth, float scaleHeight) {
        if (view == null) {
            return false;
        }
        // The given factors apply to size, padding and margins alike, while text uses the static
        // scale whatever factors are passed.
        scaleLayoutSize(view, scaleWidth, scaleHeight);
        scalePadding(view, scaleWidth, scaleHeight);
        scaleMargins(view, scaleWidth, scaleHeight);
        if (view instanceof TextView) {
            scaleTextSize((TextView) view);
        }
        return true;
    }

    /**
     * 适配view
     */
    public static boolean scaleViewBasic(View view, float scaleWidth, float scaleHeight) {
        if (view == null) {
            return false;
        }
        // Only the layout size uses the given factors. Padding and margins always use the static
        // scaleWidth and scaleHeight, and text uses scale.
        scaleLayoutSize(view, scaleWidth, scaleHeight);
        scalePaddingDefault(view);
        scaleMarginsDefault(view);
        if (view instanceof TextView) {
            scaleTextSize((TextView) view);
        }
        return true;
    }

    /**
     * 适配view
     */
    public static boolean adaptViewDefault(View view) {
        return scaleViewBasic(view, scaleWidth, scaleHeight);
    }

    /**
     * 适配view
     */
    public static boolean adaptViewDensity(View view) {
        // Width is scaled by scaleWidth and height by the uniform scale, while padding and margins
        // still use the static pair.
        return scaleViewBasic(view, scaleWidth, scale);
    }

    /**
     * 适配view，宽高均按宽度比例
     */
    public static boolean adaptViewByWidth(View view) {
        // Both size axes use scaleWidth, while padding and margins keep the static pair.
        return scaleViewBasic(view, scaleWidth, scaleWidth);
    }

    /**
     * 适配容器下所有view
     *
     * @return view 为空时返回 false
     */
    public static boolean adaptTreeAll(View view, float scaleWidth, float scaleHeight) {
        if (view == null) {
            return false;
        }
        // Unlike adaptTree, no node here is checked for the strict_mode tag, so the whole subtree
        // goes through scaleViewDy with the passed factors.
        scaleViewDy(view, scaleWidth, scaleHeight);
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            int childCount = vp.getChildCount();
            for (int i = 0; i < childCount; i++) {
                adaptTreeAll(vp.getChildAt(i), scaleWidth, scaleHeight);
            }
        }
        return true;
    }

    /**
     * 适配容器下所有view
     *
     * @return view 为空时返回 false
     */
    public static boolean adaptTree(View view, float scaleWidth, float scaleHeight) {
        if (view == null) {
            return false;
        }

        // A strict_mode view sends its whole subtree through scaleViewDy with the uniform scale,
        // ignoring the passed factors, and this method does not visit its descendants again.
        if (isStrictMode(view)) {
            return adaptTreeAll(view, scale, scale);
        }

        // Each node is scaled before its children, and the children's results are ignored.
        scaleViewBasic(view, scaleWidth, scaleHeight);
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            int childCount = vp.getChildCount();
            for (int i = 0; i < childCount; i++) {
                adaptTree(vp.getChildAt(i), scaleWidth, scaleHeight);
            }
        }
        return true;
    }
    /**
     * Auto adapt all child views under a ViewGroup.
     * If a child view's tag is "strict_mode",
     * its whole subtree is adapted by the scale ratio.
     *
     * @param view - Views root view
     * @return view 为空时返回 false
     */
    public static boolean adaptChildViews(View view) {
        if (view == null) {
            return false;
        }
        // The root itself is never scaled, only each direct child's subtree through
        // adaptTreeByScale. A root that is not a ViewGroup is left unchanged and still returns
        // true.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            final int count = viewGroup.getChildCount();
            for (int index = 0; index < count; index++) {
                ViewScaleUtils.adaptTreeByScale(viewGroup.getChildAt(index));
            }
            return true;
        }
        return true;
    }


    /**
     * 适配容器下所有view
     *
     * @return view 为空时返回 false
     */
    public static boolean adaptTreeDefault(View view) {
        return adaptTree(view, scaleWidth, scaleHeight);
    }

    /**
     * 适配容器下所有view
     *
     * @return view 为空时返回 false
     */
    public static boolean adaptTreeByScale(View view) {
        // Uses the uniform factor on both axes, so proportions are kept, and strict_mode subtrees
        // use that same factor.
        return adaptTree(view, scale, scale);
    }

    /**
     * 适配容器下所有view
     *
     * @return view 为空时返回 false
     */
    public static boolean adaptTreeByWidth(View view) {
        return adaptTree(view, scaleWidth, scaleWidth);
    }

    /**
     * 适配容器下所有view
     *
     * @return view 为空时返回 false
     */
    public static boolean adaptTreeByHeight(View view) {
        // Uses the height factor on both axes.
        return adaptTree(view, scaleHeight, scaleHeight);
    }

    public static boolean scaleLayoutSize(View view, float scaleWidth, float scaleHeight) {
        if (view == null) {
            return false;
        }
        // When there are no layout params nothing changes, yet true is still returned.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            int width = layoutParams.width;
            int height = layoutParams.height;
            // MATCH_PARENT and WRAP_CONTENT are negative markers rather than pixel sizes, so they
            // are kept as they are.
            if (width != ViewGroup.LayoutParams.MATCH_PARENT && width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                int w = (int) (width * scaleWidth);
                // A result of 1 or less is dropped and the old size kept: a width of 0 stays 0,
                // and a width of 300 at 1.333 becomes 399 after truncation.
                if (w > 1) {
                    layoutParams.width = w;
                }
            }
            if (height != ViewGroup.LayoutParams.MATCH_PARENT && height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                int h = (int) (height * scaleHeight);
                if (h > 1) {
                    layoutParams.height = h;
                }
            }
            view.setLayoutParams(layoutParams);
        }
        return true;
    }

    /**
     * 根据屏幕变化文字大小
     */
    public static boolean setTextSizeFromResources(TextView textView, int resourceId) {
        if (textView == null) {
            return false;
        }
        Context context = textView.getContext();
        Resources res = context.getResources();
        // Resource pixels times scaleWidth, set in raw px so the platform does not apply sp
        // scaling a second time.
        float textSize = res.getDimension(resourceId) * scaleWidth;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return true;
    }

    /**
     * 根据屏幕变化按比例文字大小
     */
    public static boolean scaleTextSize(TextView textView) {
        if (textView == null) {
            return false;
        }
        // getTextSize is already in px, so multiplying by scale and setting COMPLEX_UNIT_PX scales
        // once per call. Calls compound: 30 px becomes 36 and then 43.2 at scale 1.2.
        float textSize = textView.getTextSize();
        textSize *= scale;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return true;
    }

    /**
     * 适配控件的padding
     */
    public static boolean scalePadding(View view, float scaleWidth, float scaleHeight) {
        if (view == null) {
            return false;
        }
        // Horizontal paddings use scaleWidth and vertical ones scaleHeight, and each result is
        // truncated toward zero.
        int paddingLeft = (int) (view.getPaddingLeft() * scaleWidth);
        int paddingTop = (int) (view.getPaddingTop() * scaleHeight);
        int paddingRight = (int) (view.getPaddingRight() * scaleWidth);
        int paddingBottom = (int) (view.getPaddingBottom() * scaleHeight);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return true;
    }

    /**
     * 适配控件的padding
     */
    public static boolean scalePaddingDefault(View view) {
        return scalePadding(view, scaleWidth, scaleHeight);
    }

    /**
     * 适配控件的margin
     */
    public static void scaleMargins(View view, float scaleWidth, float scaleHeight) {
        ViewGroup.MarginLayoutParams layoutParams;
        try {
            // Params that are not MarginLayoutParams throw ClassCastException and, like null
            // params, leave the view untouched.
            layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (layoutParams == null) {
                return;
            }
        } catch (ClassCastException e) {
            return;
        }
        // Left and right margins use scaleWidth, top and bottom margins use scaleHeight, and each
        // result is truncated to int.
        layoutParams.setMargins((int) (layoutParams.leftMargin * scaleWidth),
                (int) (layoutParams.topMargin * scaleHeight),
                (int) (layoutParams.rightMargin * scaleWidth),
                (int) (layoutParams.bottomMargin * scaleHeight));
        view.setLayoutParams(layoutParams);
    }

    /**
     * 适配控件的margin
     */
    public static void scaleMarginsDefault(View view) {
        scaleMargins(view, scaleWidth, scaleHeight);
    }

    /**
     * 设置layout左边的外间距
     */
    public static boolean setMarginLeft(View view, int margin) {
        // Sets the margin without scaling; returns false when the params are null or are not
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams layoutParams;
        try {
            layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (layoutParams == null) {
            return false;
        }
        layoutParams.leftMargin = margin;
        view.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * 设置layout右边的外间距
     */
    public static boolean setMarginRight(View view, int margin) {
        // Same checks as setMarginLeft, replacing only the right margin.
        ViewGroup.MarginLayoutParams layoutParams;
        try {
            layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (layoutParams == null) {
            return false;
        }
        layoutParams.rightMargin = margin;
        view.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * 设置layout上边的外间距
     */
    public static boolean setMarginTop(View view, int margin) {
        ViewGroup.MarginLayoutParams layoutParams;
        try {
            layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (layoutParams == null) {
            return false;
        }
        layoutParams.topMargin = margin;
        view.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * 设置layout下边的外间距
     */
    public static boolean setMarginBottom(View view, int margin) {
        ViewGroup.MarginLayoutParams layoutParams;
        try {
            layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (layoutParams == null) {
            return false;
        }
        layoutParams.bottomMargin = margin;
        view.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * 设置layout 四边外间距
     */
    public static boolean setMargins(View view, int left, int top, int right, int bottom) {
        // Writes all four margins without scaling, after the same checks as setMarginLeft.
        ViewGroup.MarginLayoutParams layoutParams;
        try {
            layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (layoutParams == null) {
            return false;
        }
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        layoutParams.rightMargin = right;
        layoutParams.bottomMargin = bottom;
        view.setLayoutParams(layoutParams);
        return true;
    }

    /**
     * 判断当前屏幕是横屏场景
     */
    public static boolean isLandscape() {
        // Reads the system-wide configuration from Resources.getSystem, not the configuration of a
        // particular Context.
        Configuration configuration = Resources.getSystem().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 根据设计图 适配 字体大小
     */
    public static float getFontDimension(Context context, int resourceId) {
        float dimension = getRawDimension(context, resourceId);
        // Resource pixels times the uniform scale.
        return dimension * scale;
    }

    /**
     * 根据设计图 适配 控件宽
     */
    public static float getDimensionScaled(Context context, int resourceId) {
        float dimension = getRawDimension(context, resourceId);
        // Resource pixels times scaleWidth.
        return dimension * scaleWidth;
    }

    /**
     * 根据设计图 适配 控件高
     */
    public static float getHeightFontDimension(Context context, int resourceId) {
        float dimension = getRawDimension(context, resourceId);
        // Resource pixels times scaleHeight, which gives the same result as
        // getDimensionScaledByHeight.
        return dimension * scaleHeight;
    }

    /**
     * 根据设计图 按高度比例适配 大小
     */
    public static float getDimensionScaledByHeight(Context context, int resourceId) {
        return context.getResources().getDimension(resourceId) * scaleHeight;
    }

    /**
     * 根据设计图 按宽度比例适配 大小
     */
    public static float getWidthScaledDimensionAlt(Context context, int resourceId) {
        float dimension = getRawDimension(context, resourceId);
        return dimension * scaleWidth;
    }

    /**
     * 根据设计图 适配 大小
     */
    public static float getScaledDimension(Context context, int resourceId, float ratio) {
        // The caller supplies the ratio, and no static factor is used.
        return getRawDimension(context, resourceId) * ratio;
    }

    /**
     * 获得系统原始数据
     */
    public static float getRawDimension(Context context, int resourceId) {
        // Pixels with the device density applied but no design scaling.
        return context.getResources().getDimension(resourceId);
    }

    /**
     * 获得当前系统字体大小以及密度的比例系数
     */
    public static float getScaledDensity() {
        // scaledDensity is the density multiplied by the user's font-size setting; the method
        // returns 1.0 when the metrics are null.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        if (dm == null) {
            return 1.0f;
        }
        return dm.scaledDensity;
    }

    /**
     * 初始化比例系数
     */
    public static void initScale() {
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();
        // A zero size returns early and leaves all three factors as they were.
        if (screenWidth == 0 || screenHeight == 0) {
            return;
        }

        int lHeight = screenHeight;
        int sHeight = DESIGN_SHORT_SIDE;

        // A portrait or square screen compares its height with the 1800 long side, and a landscape
        // screen with the 1080 short side.
        if (screenWidth <= lHeight) {
            sHeight = DESIGN_LONG_SIDE;
        } else {
            sHeight = DESIGN_SHORT_SIDE;
        }

        // A 1080×2340 portrait screen gives scaleWidth = 1080/1080 = 1.0 and scaleHeight =
        // 2340/1800 = 1.3. A 2400×1080 landscape screen gives scaleWidth = 2400/1800 ≈ 1.33 and
        // scaleHeight = 1080/1080 = 1.0.
        scaleWidth = (float) screenWidth / (screenWidth > lHeight ? DESIGN_LONG_SIDE : DESIGN_SHORT_SIDE);
        scaleHeight = (float) lHeight / sHeight;

        // The smaller factor is used, so content fits both sides. A screen taller than the design,
        // such as 1920/1080 ≈ 1.78, uses scaleWidth. A landscape screen narrower than the design
        // also uses scaleWidth. Other screens use scaleHeight.
        scale = Math.min(scaleWidth, scaleHeight);
    }

    /**
     * 初始化屏幕密度
     */
    public static void initDensity() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        if (dm == null) {
            return;
        }
        density = dm.density;
    }

    /**
     * 获得适配比例系数
     */
    public static float getScale() {
        return scale;
    }

    /**
     * 按适配比例缩放数值
     */
    public static int scaleValue(int dimen) {
        // Truncates the product, so 100 at scale 1.333 gives 133.
        return (int) (dimen * scale);
    }

    /**
     * 获得系统显示区域的宽
     */
    public static int getScreenWidth() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        if (dm == null) {
            return 0;
        }
        return dm.widthPixels;
    }

    /**
     * 获得系统显示区域的高
     */
    public static int getScreenHeight() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        if (dm == null) {
            return 0;
        }
        return dm.heightPixels;
    }

    /**
     * 获得系统显示区域的大小
     */
    public static String getScreenSize() {
        // Joins both system-metric sizes as "width*height", for example "1080*2340".
        int width = getScreenWidth();
        int height = getScreenHeight();
        return width + "*" + height;
    }

    /**
     * 获得布局的高
     */
    public static int getLayoutHeight(View view) {
        // Returns 0 when there are no params; MATCH_PARENT and WRAP_CONTENT come back as their
        // negative constants.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return 0;
        }
        return lp.height;
    }

    /**
     * 获得布局的宽
     */
    public static int getLayoutWidth(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return 0;
        }
        return lp.width;
    }

    public static int getRotation(Context context) {
        if (rotation == -1) {
            // SystemServiceUtil.getSystemService is cast to WindowManager without a null check. The
            // result is cached in the public static field for all later calls.
            rotation = ((WindowManager) SystemServiceUtil.getSystemService(context, Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        }
        return rotation;
    }

    /**
     * Returns the cached field without querying the display.
     */
    public static int getCachedRotation() {
        return rotation;
    }

    /**
     * Convert Dp to Pixels
     * @param dp - dp value
     * @return int value in pixels
     */
    public static int dpToPx(float dp) {
        // Uses the current system density rather than the static density field. Adding 0.5 rounds
        // positive values, so 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Convert Sp to Pixels
     * @param sp - sp value
     * @return int value in pixels
     */
    public static int spToPx(float sp) {
        float scaleDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        // Same rounding as dpToPx, but with scaledDensity, which includes the user's font scale.
        return (int) (sp * scaleDensity + 0.5f);
    }

    /**
     * Convert Px to dp
     * @param px - px value
     * @return int value in dp
     */
    public static int pxToDp(float px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Does no rounding: 100 px at density 2.75 is 36.36 and returns 36.
        return (int) (px / density);
    }


    /**
     * Any tag whose String.valueOf text equals "strict_mode" counts, not only String tags, and a
     * null tag gives false.
     */
    public static boolean isStrictMode(View view) {
        Object tag = view.getTag();
        if (tag == null) {
            return false;
        }
        String t = String.valueOf(tag);
        return STRICT_MODE_TAG.equals(t);
    }

}
