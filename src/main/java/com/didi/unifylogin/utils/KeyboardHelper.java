/*
 * Shows, hides or toggles the soft keyboard, fetching InputMethodManager through SystemServiceUtil
 * on each call rather than keeping it.
 */
package com.didi.unifylogin.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peltelin.driver.util.SystemServiceUtil;

public class KeyboardHelper {
    public static void toggleKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) SystemServiceUtil.getSystemService(context,
                Context.INPUT_METHOD_SERVICE);
        // Flag 0 for showing and HIDE_NOT_ALWAYS for hiding, so a toggle does not hide a keyboard
        // that was forced open.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public static void showKeyboard(Context context, View et) {
        InputMethodManager inputMethodManager = (InputMethodManager) SystemServiceUtil.getSystemService(context,
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(et, 1);

    }

    public static void hideKeyboard(Context context, View et) {
        InputMethodManager inputMethodManager = (InputMethodManager) SystemServiceUtil.getSystemService(context,
                Context.INPUT_METHOD_SERVICE);
        // Hiding uses the view's window token, so the view must be attached to a window for this
        // to take effect.
        inputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
