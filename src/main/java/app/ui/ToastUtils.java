/*
 * Shows toasts through ToastHelper and picks the duration by text length. Text over 20 characters
 * gets a long toast and shorter text a short one. There are notice and plain variants, each with a
 * resource-id overload that resolves the string first.
 */
package app.ui;

import android.content.Context;

import androidx.annotation.StringRes;

import com.didi.sdk.util.ToastHelper;

public class ToastUtils {

    public static void showNoticeResource(Context context, @StringRes int resId) {
        showNoticeText(context, context.getString(resId));
    }

    /**
     * The text must be non-null because its length is read directly. For example, a 21-character
     * text gets the long notice toast and a 20-character text the short one.
     */
    public static void showNoticeText(Context context, String text) {
        if (text.length() > 20) {
            ToastHelper.showLongNoticeToast(context, text);
        } else {
            ToastHelper.showShortNoticeToast(context, text);
        }
    }

    public static void showToastResource(Context context, @StringRes int resId) {
        showToastText(context, context.getString(resId));
    }

    /**
     * Uses the same 20-character threshold as showNoticeText, but for plain toasts.
     */
    public static void showToastText(Context context, String text) {
        if (text.length() > 20) {
            ToastHelper.showLongToast(context, text);
        } else {
            ToastHelper.showShortToast(context, text);
        }
    }
}
