/*
 * Static view helpers that convert dp to pixels and build sized or rounded drawables. They also
 * parse color strings with a resource fallback and read the system status bar height. Touch-area
 * expansion and its reset are posted to the view's parent and carried out by separate runnable
 * classes, so the view must have a parent View.
 */
package com.dalterio.sdk.safetyguard.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import javax.annotation.Nonnull;

public class UiUtil {
    private static final String TAG = "UiUtil";

    /**
     * 获取范围内的drawable
     *
     * @param resId 资源id
     * @param width 宽度
     * @param height 高度
     * @return Drawable
     */
    public static Drawable getTextDrawable(Context context, @DrawableRes int resId, int width, int height) {
        // The resource is loaded and then sized in place by the overload below, so the returned
        // object is the one just loaded.
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        getTextDrawable(context, drawable, width, height);
        return drawable;
    }

    public static Drawable getTextDrawable(Context context, Drawable drawable, int width, int height) {
        if (drawable != null) {
            int minWidth = drawable.getMinimumWidth();
            int minHeight = drawable.getMinimumHeight();
            // Width and height are in dp, and a non-positive value keeps the drawable's minimum
            // size. At density 2.0, width 12 gives 24 px, while width 0 keeps getMinimumWidth().
            drawable.setBounds(0, 0, width > 0 ? dp2px(context, width) : minWidth,
                    height > 0 ? dp2px(context, height) : minHeight);
        }
        return drawable;
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpValue) {
        // The cast truncates: 1.5 dp at density 1.5 is 2.25 px and becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * @param strokeWidthDp 边框粗细 dp
     * @param radiusDp 圆角半径 dp
     * @param strokeColorInt 边框色值
     * @param solidColorInt 背景色值
     */
    @NonNull
    public static GradientDrawable getGradientDrawable(Context context, float strokeWidthDp, float radiusDp,
            int strokeColorInt, int solidColorInt) {
        // Only stroke width and radius are converted from dp; both colors are used as ARGB ints,
        // not resource ids.
        int strokeWidth = dp2px(context, strokeWidthDp);
        int radiusPx = dp2px(context, radiusDp);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(solidColorInt);
        gradientDrawable.setCornerRadius(radiusPx);
        gradientDrawable.setStroke(strokeWidth, strokeColorInt);
        return gradientDrawable;
    }

    /**
     * 转换颜色
     */
    public static int transformColor(Context context, String color, @ColorRes int defaultColorId) {
        int colorInt;
        if (TextUtils.isEmpty(color)) {
            colorInt = ContextCompat.getColor(context, defaultColorId);
            return colorInt;
        }

        // A hex prefix is rewritten for parseColor, so "0xFF336699" becomes "#FF336699", read as
        // alpha FF and RGB 336699.
        if (color.startsWith("0x") || color.startsWith("0X")) {
            color = "#" + color.substring(2);
        }
        try {
            // Unknown names or bad hex make parseColor throw; the error is logged and the default
            // resource color is used instead.
            colorInt = Color.parseColor(color);
        } catch (Exception e) {
            SgLog.e(TAG, "parse color error!", e);
            colorInt = ContextCompat.getColor(context, defaultColorId);
        }
        return colorInt;
    }

    /**
     * 扩展热区
     *
     * @param view 要扩展的热区
     * @param leftDp view 左边向左边扩展距离的 dimen 资源
     * @param topDp view 顶部向上边扩展距离的 dimen 资源
     * @param rightDp view 右边向右边扩展距离的 dimen 资源
     * @param bottomDp view 底部向下边扩展距离的 dimen 资源
     */
    public static void expandViewTouchDelegate(@Nonnull final Context context, @Nonnull final View view,
            @DimenRes final int leftDp, @DimenRes final int topDp, @DimenRes final int rightDp,
            @DimenRes final int bottomDp) {
        ((View) view.getParent()).post(new UiUtilTouchDelegateExpand(view, context, leftDp, topDp, rightDp, bottomDp));
    }

    /**
     * 恢复原始View的触摸区域
     *
     * @param view 需要还原的View
     */
    public static void restoreViewTouchDelegate(@Nonnull final View view) {
        ((View) view.getParent()).post(new UiUtilTouchDelegateReset(view));
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimen by name. An identifier of 0 means it was
        // not found, and the method then returns 0.
        int resourceId =
            context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
