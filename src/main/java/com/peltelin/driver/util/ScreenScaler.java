/*
 * Scales view sizes, paddings, margins and text sizes so that layouts drawn for a 1080×1800 design
 * fit the actual display. The static block runs once when the class loads. It reads display
 * metrics through the application's resources and derives widthScale, heightScale and their
 * smaller value, scale, along with density and rotation. The helpers then read these static
 * fields. The tree methods walk a view hierarchy recursively, scaling each node through scaleView,
 * or through scaleViewAll with the uniform factor below a node tagged strict_mode. The set helpers
 * write fixed or resource-derived pixel values into a view's LayoutParams and reapply them with
 * setLayoutParams.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * 屏幕缩放工具,用于屏幕适配,可以根据屏幕尺寸缩放View的宽高、padding、margin、TextView的字号
 */
public final class ScreenScaler {

    
    /** 根据设计图的长宽设置 */
    public static final int DESIGN_HEIGHT = 1800;
    public static final int DESIGN_WIDTH = 1080;

    /**
     * Cached pixel height; 0 means not yet read, so a failed lookup is retried on every call.
     */
    public static int statusBarHeight = 0;
    /**
     * Overwritten by fetchDensity at class load; it stays 1 only if the display metrics are null.
     */
    public static float density = 1f;

    /**
     * A Surface rotation constant read once at class load; it does not follow later rotations
     * unless fetchScreenRotation is called again.
     */
    public static int screenRotation;

    /**
     * These start at 0 and are set only by grepScreenShape when both screen sides are non-zero;
     * while they are 0, every size multiplied by them is 0.
     */
    public static float scale;
    public static float widthScale;
    public static float heightScale;

    /** tag标识,这种类型的View整棵子树按统一比例缩放 */
    public static final String STRICT_MODE_TAG = "strict_mode";
    public static final String LOG_TAG = "fiftynineytjiyzr";

    public static final float HALF = 0.5f;


    static {
        // Runs on first use of the class, so DriverApplication.getInstance() must already return
        // the application. Field initializers run before this block, so density's 1f default is in
        // place before fetchDensity replaces it.
        grepScreenShape();
        fetchDensity();
        fetchScreenRotation();
    }

    /**
     * 获取密度
     */
    public static void fetchDensity() {
        Resources res = DriverApplication.getInstance().getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        if (metrics == null) {
            return;
        }
        density = metrics.density;
    }

    /**
     * 按设计尺寸设置高度
     */
    public static boolean setHeightByDesign(View v, int id) {
        if (v == null) {
            return false;
        }

        Resources res = DriverApplication.getInstance().getResources();
        // getDimension gives pixels for the current density. For example, a 50px dimension with
        // heightScale 1.3 becomes 65, with any fraction truncated.
        float dimension = res.getDimension(id);
        int h = (int)(dimension * heightScale);

        ViewGroup.LayoutParams lp = null;
        // The view's own LayoutParams are used; only a view without any gets its parent's
        // LayoutParams, applied to v.
        if (v != null) {
            lp = v.getLayoutParams();
        }
        if (lp == null && v.getParent() instanceof View) {
            lp = ((View)v.getParent()).getLayoutParams();
        }
        if (lp == null) {
            return false;
        }

        lp.height = h;
        v.setLayoutParams(lp);
        return true;
    }

    /**
     * 设置宽高
     */
    public static boolean setSize(View v, int w, int h) {
        // Writes raw pixel values without scaling; MATCH_PARENT or WRAP_CONTENT can be passed for
        // w or h.
        ViewGroup.LayoutParams lp = null;
        if (v != null) {
            lp = v.getLayoutParams();
        }
        if (lp == null && v.getParent() instanceof View) {
            lp = ((View)v.getParent()).getLayoutParams();
        }
        if (lp == null)
            return false;
        lp.width = w;
        lp.height = h;
        v.setLayoutParams(lp);
        return true;
    }

    /**
     * 设置高度
     */
    public static boolean setHeight(View v, int h) {
        ViewGroup.LayoutParams lp = null;
        if (v != null) {
            lp = v.getLayoutParams();
        }
        if (lp == null && v.getParent() instanceof View) {
            lp = ((View)v.getParent()).getLayoutParams();
        }
        if (lp == null)
            return false;
        lp.height = h;
        v.setLayoutParams(lp);
        return true;
    }

    /**
     * 设置宽度
     */
    public static boolean setWidth(View v, int w) {
        ViewGroup.LayoutParams lp = null;
        if (v != null) {
            lp = v.getLayoutParams();
        }
        if (lp == null && v.getParent() instanceof View) {
            lp = ((View)v.getParent()).getLayoutParams();
        }
        if (lp == null)
            return false;
        lp.width = w;
        v.setLayoutParams(lp);
        return true;
    }

    /**
     * 按设计尺寸设置宽度
     */
    public static boolean setWidthByDesign(View v, int id) {
        Resources res = DriverApplication.getInstance().getResources();
        float dimension = res.getDimension(id);
        int w = (int)(dimension * widthScale);

        ViewGroup.LayoutParams lp = null;
        if (v != null) {
            lp = v.getLayoutParams();
        }
        if (lp == null && v.getParent() instanceof View) {
            lp = ((View)v.getParent()).getLayoutParams();
        }
        if (lp == null)
            return false;
        lp.width = w;
        v.setLayoutParams(lp);
        return true;
    }

    /**
     * 按宽高比例缩放View
     */
    public static boolean scaleViewByWidthHeight (View v) {
        // Layout width and height use the given factors, but scaleView scales padding and margins
        // with the class-wide widthScale and heightScale, and text with scale.
        return scaleView(v, widthScale, heightScale);
    }

    /**
     * 按宽高比例缩放整棵View树
     */
    public static boolean scaleTreeByWidthHeight(View v) {
        return scaleTree(v, widthScale, heightScale);
    }

    /**
     * 按高度比例缩放整棵View树
     */
    public static boolean scaleTreeByHeight(View v) {
        // Both layout axes use heightScale, while padding and margins still get widthScale
        // horizontally through scaleView.
        return scaleTree(v, heightScale, heightScale);
    }

    /**
     * 缩放Padding
     */
    public static boolean scalePadding(View v, float widthScale, float heightScale) {
        if (v == null)
            return false;
        int paddingLeft = (int)(v.getPaddingLeft() * widthScale);
        int paddingTop = (int)(v.getPaddingTop() * heightScale);
        int paddingRight = (int)(v.getPaddingRight() * widthScale);
        int paddingBottom = (int)(v.getPaddingBottom() * heightScale);
        v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return true;
    }

    /**
     * 宽度按宽度比例、高度按统一比例缩放View
     */
    public static boolean scaleViewByWidth(View v) {
        // The layout width uses widthScale and the layout height uses the smaller uniform factor.
        return scaleView(v, widthScale, scale);
    }

    /**
     * 宽高都按宽度比例缩放View
     */
    public static boolean scaleViewByWidthRatio(View v) {
        return scaleView(v, widthScale, widthScale);
    }

    /**
     * 设置Padding缩放
     */
    public static boolean scalePaddingDefault(View v) {
        return scalePadding(v, widthScale, heightScale);
    }

    /**
     * 按统一比例缩放整棵View树
     */
    public static boolean scaleTreeDefault(View v) {
        return scaleTree(v, scale, scale);
    }

    /**
     * 设置Padding
     */
    public static boolean setPadding(View v, int l, int t, int r, int b) {
        if (v == null)
            return false;
        v.setPadding(l, t, r, b);
        return true;
    }

    /**
     * 设置左Padding
     */
    public static boolean setPaddingLeft(View v, int l) {
        if (v == null)
            return false;
        // The other three sides are read back so that only the left padding changes.
        v.setPadding(l, v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom());
        return true;
    }

    /**
     * 设置上Padding
     */
    public static boolean setPaddingTop(View v, int t) {
        if (v == null)
            return false;
        v.setPadding(v.getPaddingLeft(), t, v.getPaddingRight(), v.getPaddingBottom());
        return true;
    }

    /**
     * 设置右Padding
     */
    public static boolean setPaddingRight(View v, int r) {
        if (v == null)
            return false;
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), r, v.getPaddingBottom());
        return true;
    }

    /**
     * 设置下Padding
     */
    public static boolean setPaddingBottom(View v, int b) {
        if (v == null)
            return false;
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), b);
        return true;
    }

    /**
     * 递归缩放View树,strict_mode的View按统一比例缩放
     * @param v 要进行缩放的View
     * @param widthScale 宽度缩放比例
     * @param heightScale 高度缩放比例
     */
    public static boolean scaleTree(View v, float widthScale, float heightScale) {
        if (v == null) {
            return false;
        }

        // A strict_mode node and its whole subtree use the uniform factor on both axes, ignoring
        // the factors passed in. Its descendants are not checked for the tag again, because
        // scaleTreeNoText never calls isStrictMode.
        if (isStrictMode(v)) {
            return scaleTreeNoText(v, ScreenScaler.scale, ScreenScaler.scale);
        }

        // The node is scaled before its children, and each child recurses with the same factors.
        scaleView(v, widthScale, heightScale);
        if (!(v instanceof ViewGroup)) {
            return true;
        }

        ViewGroup g = (ViewGroup)v;
        for (int i = 0, c = g.getChildCount(); i < c; ++i) {
            scaleTree(g.getChildAt(i), widthScale, heightScale);
        }
        return true;
    }

    /**
     * 缩放所有,padding和margin也使用传入的比例
     */
    public static boolean scaleViewAll(View v, float widthScale, float heightScale) {
        if (v == null) {
            return false;
        }
        // Unlike scaleView, padding and margins here use the factors passed in; text still uses
        // scale.
        scaleLayoutParams(v, widthScale, heightScale);
        scalePadding(v, widthScale, heightScale);
        scaleMargin(v, widthScale, heightScale);
        if (v instanceof TextView) {
            scaleTextSize((TextView)v);
        }
        return true;
    }

    /**
     * 递归缩放View树,每个View都按传入的比例缩放所有
     */
    public static boolean scaleTreeNoText(View v, float widthScale, float heightScale) {
        if (v == null) {
            return false;
        }

        // TextView text sizes are scaled here as well, because scaleViewAll calls scaleTextSize.
        scaleViewAll(v, widthScale, heightScale);
        if (!(v instanceof ViewGroup)) {
            return true;
        }

        ViewGroup g = (ViewGroup)v;
        for (int i = 0, c = g.getChildCount(); i < c; ++i) {
            scaleTreeNoText(g.getChildAt(i), widthScale, heightScale);
        }
        return true;
    }

    /**
     * 缩放尺寸大小
     */
    public static boolean scaleLayoutParams(View v, float widthScale, float heightScale) {
        if (v == null)
            return false;

        // A view without LayoutParams has nothing to scale, and that still counts as success.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            return true;
        }
        float ws = widthScale;
        float hs = heightScale;

        int w = lp.width;
        int h = lp.height;
        int mw, mh;
        // MATCH_PARENT and WRAP_CONTENT are negative markers, not sizes, so they are left as they
        // are.
        if (w != ViewGroup.LayoutParams.MATCH_PARENT && w != ViewGroup.LayoutParams.WRAP_CONTENT) {
            mw = (int)(w * ws);
            // A result of 1 or less keeps the old value, so a 1px line at factor 0.9 stays 1
            // instead of dropping to 0. For example, width 100 at 1.3 becomes 130.
            if (mw > 1)
                lp.width = mw;
        }
        if (h != ViewGroup.LayoutParams.MATCH_PARENT && h != ViewGroup.LayoutParams.WRAP_CONTENT) {
            mh = (int)(h * hs);
            if (mh > 1)
                lp.height = mh;
        }
        v.setLayoutParams(lp);
        return true;
    }

    /**
     * 缩放大小
     */
    public static boolean scaleView(View v, float widthScale, float heightScale) {
        if (v == null)
            return false;

        scaleLayoutParams(v, widthScale, heightScale);

        // These use the class-wide widthScale and heightScale, not the factors passed to this
        // method.
        scalePaddingDefault(v);
        scaleMarginDefault(v);

        if (v instanceof TextView) {
            scaleTextSize((TextView)v);
        }
        return true;
    }

    /**
     * 按统一比例缩放字号
     */
    public static boolean scaleTextSize(TextView v) {
        if (v == null)
            return false;

        // getTextSize is in pixels, and the new size is set in pixels to match. Every call
        // multiplies again, so scaling one view twice applies scale twice: 40px at 1.3 becomes 52,
        // then 67.6.
        float ts = v.getTextSize();
        ts = scale * ts;
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);
        return true;
    }

    /**
     * getDimen returns pixels for the current density, and the factor is applied without rounding.
     */
    public static float getScaledDimen(int id, float scale) {
        return getDimen(id) * scale;
    }

    public static float getDimenScaled(int id) {
        return getScaledDimen(id, scale);
    }

    public static float getWidthDimen(int id) {
        return getScaledDimen(id, widthScale);
    }

    public static float getHeightDimen(int id) {
        return getScaledDimen(id, heightScale);
    }

    public static float getDimen(int id) {
        return DriverApplication.getInstance().getResources().getDimension(id);
    }
    public static void scaleMarginDefault(View v) {

        scaleMargin(v, widthScale, heightScale);

    }

    /**
     * 按比例缩放margin
     */
    public static void scaleMargin(View v, float widthScale, float heightScale) {
        ViewGroup.MarginLayoutParams p;
        try {
            // A view whose LayoutParams carry no margins makes the cast fail, and the method
            // returns without changes.
            p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            if (p == null)
                return;
        } catch (ClassCastException e) {
            return;
        }
        // Each margin is truncated toward zero; for example, 15px at 1.3 gives 19.
        p.setMargins((int) (p.leftMargin * widthScale), (int) (p.topMargin * heightScale),
                (int) (p.rightMargin * widthScale), (int) (p.bottomMargin * heightScale));
        v.setLayoutParams(p);
    }

    public static boolean isStrictMode(View v) {
        Object tag = v.getTag();
        if (tag == null)
            return false;

        // String.valueOf lets any tag object match if its toString equals STRICT_MODE_TAG.
        String tg = String.valueOf(tag);
        return STRICT_MODE_TAG.equals(tg);
    }

    public static boolean scaleChildren(View v) {
        if (v == null)
            return false;

        // A view that is not a group has no children, which counts as success. The view v itself
        // is never scaled; only each child's subtree is scaled, with scale.
        if (!(v instanceof ViewGroup))
            return true;

        ViewGroup parent = (ViewGroup) v;
        for (int i = 0, c = parent.getChildCount(); i < c; ++i) {
            View child = parent.getChildAt(i);
            scaleTreeDefault(child);
        }
        return true;
    }

    public static int getScaledSize(int idDimen) {
        // Multiplies the given int itself by scale and truncates it; no resource is looked up.
        return (int) (idDimen * scale);
    }

    public static float getScale() {
        return scale;
    }

    /**
     * 获取LayoutParams中的宽度
     */
    public static int getLayoutWidth(View v) {
        // Can return MATCH_PARENT or WRAP_CONTENT rather than a pixel size, and returns 0 when the
        // view has no LayoutParams.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            return 0;
        }
        return lp.width;
    }

    /**
     * 获取LayoutParams中的高度
     */
    public static int getLayoutHeight(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            return 0;
        }
        return lp.height;
    }

    /*
     * 按设计尺寸设置宽高,宽高都按宽度比例缩放
     */
    public static boolean setDesignedSize(View v, int dWidth, int dHeight){
        Resources res = DriverApplication.getInstance().getResources();
        float width = res.getDimension(dWidth);
        float height = res.getDimension(dHeight);

        ViewGroup.LayoutParams lp = null;
        if (v != null)
            lp = v.getLayoutParams();
        if (lp == null && v.getParent() instanceof View)
            lp = ((View) v.getParent()).getLayoutParams();
        if (lp == null)
            return false;
        // Both axes use widthScale, which keeps the design's aspect ratio; a 100×50 design size at
        // widthScale 1.2 becomes 120×60.
        lp.width = (int) (width*widthScale);
        lp.height = (int) (height * widthScale);
        v.setLayoutParams(lp);
        return true;
    }

    /*
     * 按设计尺寸设置字号
     */
    public static boolean setDesignedTextSize(TextView v, int resId){
        if (v  == null)
            return false;

        Resources res = DriverApplication.getInstance().getResources();
        float fontSize = res.getDimension(resId);
        // The size is set in pixels and follows the width factor rather than scale.
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize * widthScale);
        return true;
    }

    //检测屏幕形态,记录缩放比例
    public static void grepScreenShape() {

        int screenWidth = ScreenScaler.getScreenWidth();
        int screenHeight = ScreenScaler.getScreenHeight();
        // Zero comes from null display metrics, and in that case the three scale fields keep
        // whatever values they already hold.
        if (screenWidth == 0 || screenHeight == 0) {
            
        } else {
            int refWidth;
            int refHeight;
            // The design is portrait, so its sides swap in landscape, and a square screen counts
            // as portrait. For example, 2340×1080 gives widthScale 2340/1800 = 1.3, heightScale
            // 1080/1080 = 1.0, and scale 1.0.
            if (screenWidth <= screenHeight) {
                refWidth = DESIGN_WIDTH;
                refHeight = DESIGN_HEIGHT;
            } else {
                refWidth = DESIGN_HEIGHT;
                refHeight = DESIGN_WIDTH;
            }
            widthScale = screenWidth / (float) refWidth;
            heightScale = screenHeight / (float) refHeight;
            
            // The smaller factor, so content fits both sides. On a 1080×2340 screen scale =
            // widthScale = 1.0. On a 1200×1920 screen scale = heightScale ≈ 1.067.
            scale = Math.min(widthScale, heightScale);

        }

    }

    /**
     * 获取屏幕像素宽
     */
    public static int getScreenWidth() {
        Resources res = DriverApplication.getInstance().getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        if (metrics == null) {
            return 0;
        }
        // widthPixels follows the current orientation, so width and height swap when the screen
        // turns.
        return metrics.widthPixels;
    }

    /**
     * 获取屏幕像素高
     */
    public static int getScreenHeight() {
        Resources res = DriverApplication.getInstance().getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        if (metrics == null) {
            return 0;
        }
        return metrics.heightPixels;
    }

    /**
     * 获取屏幕尺寸
     */
    public static String getScreenSize( ) {
        // Returns a string such as "1080*2340".
        return getScreenWidth() + "*" + getScreenHeight();
    }

    /**
     * 是否横屏
     */
    public static boolean isLandscape() {
        Resources res = DriverApplication.getInstance().getResources();
        return res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static float getScaledDimenByHeight(int id) {
        return getScaledDimen(id, (heightScale));
    }

    /**
     * Computes the same value as getWidthDimen.
     */
    public static float getScaledDimenByWidth(int id) {
        Resources res = DriverApplication.getInstance().getResources();
        float resourceWidth = res.getDimension(id);
        float framePixelWidth = resourceWidth * widthScale;
        return framePixelWidth;
    }

    /*
     * 获取字体缩放密度
     */
    public static float getScaledDensity() {
        Resources res = DriverApplication.getInstance().getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        if (metrics == null) {
            // Falls back to 1.0 when the metrics are missing, matching density's default.
            return 1.0f;
        }
        return metrics.scaledDensity;
    }

    /**
     * dp->px
     */
    public static int dpToPx(float dpValue) {
        Resources res = DriverApplication.getInstance().getResources();
        final float scale = res.getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel; 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + HALF);
    }

    /**
     * sp->px
     */
    public static int spToPx(float spValue) {
        Resources res = DriverApplication.getInstance().getResources();
        final float scale = res.getDisplayMetrics().scaledDensity;
        // scaledDensity also reflects the user's font-size setting, so the result can differ from
        // dpToPx for the same number.
        return (int) (spValue * scale + HALF);
    }

    /**
     * px->dp
     */
    public static int pxToDp(float pxValue) {
        Resources res = DriverApplication.getInstance().getResources();
        final float scale = res.getDisplayMetrics().density;
        // No 0.5 is added here, so the result is truncated: 28px at density 2.75 gives 10.18,
        // hence 10, and 27px gives 9.
        return (int) (pxValue / scale);
    }

    /**
     * 设置四边margin
     */
    public static boolean setMargins(View v, int l, int t, int r, int b) {
        ViewGroup.MarginLayoutParams p;
        try {
            // Returns false without changes when the LayoutParams are null or have no margins.
            p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (p == null)
            return false;

        p.leftMargin = l;
        p.topMargin = t;
        p.rightMargin = r;
        p.bottomMargin = b;
        v.setLayoutParams(p);
        return true;
    }

    /**
     * 设置左margin
     */
    public static boolean setLeftMargin(View v, int l) {
        ViewGroup.MarginLayoutParams p;
        try {
            p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }

        if (p == null)
            return false;

        p.leftMargin = l;
        v.setLayoutParams(p);
        return true;
    }

    /**
     * 设置上margin
     */
    public static boolean setTopMargin(View v, int t) {
        ViewGroup.MarginLayoutParams p;
        try {
            p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (p == null)
            return false;

        p.topMargin = t;
        v.setLayoutParams(p);
        return true;
    }

    /**
     * 设置右margin
     */
    public static boolean setRightMargin(View v, int r) {
        ViewGroup.MarginLayoutParams p;
        try {
            p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (p == null)
            return false;

        p.rightMargin = r;
        v.setLayoutParams(p);
        return true;
    }

    /**
     * 设置下margin
     */
    public static boolean setBottomMargin(View v, int b) {
        ViewGroup.MarginLayoutParams p;
        try {
            p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }
        if (p == null)
            return false;

        p.bottomMargin = b;
        v.setLayoutParams(p);
        return true;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }

        Resources res = DriverApplication.getInstance().getResources();
        // The platform's status_bar_height dimension is looked up by name; if it is absent the id
        // is 0 and the method returns 0.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            Resources ar = DriverApplication.getInstance().getResources();
            statusBarHeight = ar.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 获取窗口可见区域的顶部
     */
    public static int getVisibleTop(Activity activity) {
        Rect rect = new Rect();
        // getWindowVisibleDisplayFrame fills rect with the part of the window not covered by
        // system windows.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    //初始化设备的朝向
    public static void fetchScreenRotation() {

        WindowManager manager = (WindowManager) DriverApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        // getRotation returns one of the Surface.ROTATION_ constants.
        screenRotation = manager.getDefaultDisplay().getRotation();


    }

    public static int getScreenRotation() {
        return screenRotation;
    }

    public static boolean isTouchInView(View view, MotionEvent e) {
        if (view == null)
            return false;
        
        
        Rect r = new Rect();
        // getHitRect is in the parent's coordinates, so the event's x and y must be in those same
        // coordinates.
        view.getHitRect(r);
        Rect touch = new Rect();
        touch.left = touch.right = (int) e.getX();
        touch.top = touch.bottom = (int) e.getY();
        // The touch point is an empty rectangle, and Rect.intersects uses strict comparisons, so a
        // point exactly on the hit rect's edge counts as outside.
        return r.intersects(touch.left, touch.top, touch.right, touch.bottom);
    }


}
