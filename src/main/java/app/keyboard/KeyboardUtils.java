/*
 * Static soft-keyboard helpers: each fetches the input-method system service through SystemUtils,
 * casts it to InputMethodManager and then toggles, shows or hides the keyboard.
 */
package app.keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peltelin.driver.util.SystemUtils;

public class KeyboardUtils {
    public static void toggleKeyboard(Context context) {
        ((InputMethodManager) SystemUtils.getSystemService(context, "input_method")).toggleSoftInput(0, 2);
    }

    public static void showKeyboard(Context context, View view) {
        ((InputMethodManager) SystemUtils.getSystemService(context, "input_method")).showSoftInput(view, 1);
    }

    /**
     * The view must be non-null and attached to a window, because its window token selects which
     * window's keyboard is hidden.
     */
    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) SystemUtils.getSystemService(context, "input_method")).hideSoftInputFromWindow(view.getWindowToken(), 2);
    }
}
