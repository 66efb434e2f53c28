/*
 * Small UI helpers: wrapping text in curly quotes, colour lookup, two dp-to-pixel conversions, and
 * a check of the current account's business type.
 */
package i6;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import account.AccountManager;

public class UiUtil {
    /**
     * Cached on the first dpToPx call; zero means not yet read, and later calls reuse the first
     * context's density.
     */
    public static float density = 0;

    public static String wrapWithQuotes(String content) {
        return "\u201c" + content + "\u201d";
    }

    public static int getColor(Context context, int colorId) {
        return context.getColor(colorId);
    }

    public static int dpToPx(Context context, float dp) {
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        // Adds 0.5 before truncating to round to nearest, e.g. 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    public static int dipToPx(float dipValue) {
        // Uses the system resources' metrics rather than a context's, and truncates without
        // rounding.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * 当前账号的业务类型是否为 30023
     * @return 是则返回true
     */
    public static boolean isSpecialBizType(){
        return AccountManager.getInstance().getCurrentUser().getBizType() == 30023;
    }
}
