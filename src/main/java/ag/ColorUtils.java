/*
 * Turns loosely formatted color strings into opaque color ints and builds rounded, outlined, oval
 * or rectangular drawables from them. Every string-taking method goes through parseColorOrDefault,
 * which relies on tryParseColor and extractHexColor, so text that yields no usable hex color falls
 * back to one of the default constants below.
 */
package ag;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import f00.DisplayUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorUtils {
    /***
     * 默认主题色
     */
    public static final int DEFAULT_THEME_COLOR = 0xFFFF7E33;
    /***
     * 出头没有颜色默认左端色
     */
    public static final int DEFAULT_GRADIENT_START_COLOR = 0xFFFF5303;
    /***
     * 出头没有颜色默认右端色
     */
    public static final int DEFAULT_GRADIENT_END_COLOR = 0xFFFF9143;

    /**
     * Returns null instead of throwing: empty or unmatched input gives null from extractHexColor,
     * and any exception from Color.parseColor is swallowed.
     */
    @Nullable
    public static Integer tryParseColor(String color) {
        try {
            String validColor = extractHexColor(color);
            if (validColor != null) {
                // extractHexColor only yields #RRGGBB, so the parsed color is always fully opaque.
                return Color.parseColor(validColor);
            }
        } catch (Throwable throwable) {
            // ignore it
        }
        return null;
    }

    @ColorInt
    public static int parseColorOrDefault(String color, @ColorInt int defaultValue) {
        Integer integer = tryParseColor(color);
        return integer != null ? integer : defaultValue;
    }

    /**
     * Each end falls back separately, so an invalid start with a valid end still gives a gradient
     * from the default start color to the given end.
     */
    public static Drawable createGradientDrawable(String startColor, String endColor) {
        return createGradientDrawable(parseColorOrDefault(startColor, DEFAULT_GRADIENT_START_COLOR), parseColorOrDefault(endColor, DEFAULT_GRADIENT_END_COLOR));
    }

    public static Drawable createGradientDrawable(@ColorInt int start, @ColorInt int endColor) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, endColor});
        gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(7.0F));
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gradientDrawable;
    }

    public static Drawable createStrokeDrawable(String themeColor) {
        return createStrokeDrawable(parseColorOrDefault(themeColor, DEFAULT_THEME_COLOR));
    }

    public static Drawable createStrokeDrawable(@ColorInt int stroke) {
        // Only a stroke is set, with no fill color, so the shape is an outline with the same
        // corner radius as the gradient drawable.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(7.0F));
        gradientDrawable.setStroke(DisplayUtils.dpToPx(1.0F), stroke);
        return gradientDrawable;

    }

    /**
     * The argument is parsed as a color string like the others and defaults to
     * DEFAULT_THEME_COLOR.
     */
    @ColorInt
    public static int getThemeColor(String tradeNo) {
        return parseColorOrDefault(tradeNo, DEFAULT_THEME_COLOR);
    }

    public static Drawable createOvalDrawable(String themeColor) {
        return createOvalDrawable(parseColorOrDefault(themeColor, DEFAULT_THEME_COLOR));
    }

    public static Drawable createOvalDrawable(@ColorInt int color) {
        OvalShape ovalShape = new OvalShape();
        ShapeDrawable drawable = new ShapeDrawable(ovalShape);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable});
        // Insets of 5 pixels on every side shrink the circle inside the drawable's bounds.
        layerDrawable.setLayerInset(0, 5, 5, 5, 5);
        return layerDrawable;
    }

    public static Drawable createRectDrawable(String themeColor) {
        RectShape rectShape = new RectShape();
        ShapeDrawable rectDrawable = new ShapeDrawable(rectShape);
        rectDrawable.getPaint().setColor(parseColorOrDefault(themeColor, DEFAULT_THEME_COLOR));
        rectDrawable.getPaint().setStyle(Paint.Style.FILL);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{rectDrawable});
        // Same layering as the oval, but with a 2-pixel inset on each side.
        layerDrawable.setLayerInset(0, 2, 2, 2, 2);
        return layerDrawable;
    }

    public static String extractHexColor(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        // The match is greedy: after # it takes up to eight hex digits, so a longer run is cut at
        // eight.
        Pattern pattern = Pattern.compile("#[a-fA-F0-9]{6,8}", Pattern.CASE_INSENSITIVE);
        // Spaces are removed first, so "# FF 12 34 56" becomes "#FF123456" and then matches.
        input = input.replaceAll(" ", "");
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            String hex = matcher.group();
            // Seven characters is #RRGGBB; nine is #AARRGGBB, whose first two digits are dropped,
            // so "#FF123456" gives "#123456"; eight characters (seven digits) fits neither layout
            // and gives null.
            if (hex.length() == 7) {
                // 是标准色值直接返回
                return hex;
            } else if (hex.length() == 9) {
                // 忽略透明色值
                return "#" + hex.substring(hex.length() - 6);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
