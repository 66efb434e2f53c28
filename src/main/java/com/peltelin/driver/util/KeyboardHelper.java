/*
 * Hides or shows the soft keyboard for a view, and reports keyboard open and close by watching the
 * visible height of an Activity's decor view. One static global-layout listener is shared
 * process-wide: registerKeyboardListener installs it only when none exists, and
 * unregisterKeyboardListener must be given the same Activity to detach it and clear the slot. The
 * last seen height lives in the static keyboardHeight, which unregistering does not reset, so a
 * new registration compares against the old value.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardHelper {

    public interface KeyboardListener {
        void onKeyboardHidden();

        void onKeyboardShown();
    }

    public static ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

    /**
     * Holds the last visible display-frame height in pixels, not a keyboard size; zero means no
     * baseline has been taken yet.
     */
    public static int keyboardHeight;

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void hideKeyboardOnTouch(View view) {
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        KeyboardHelper.hideKeyboard(v);
                    }
                    // Returning false lets the touch go on to the view's normal handling; hiding
                    // the keyboard is only a side effect.
                    return false;
                }
            });
        }
    }

    public static void registerKeyboardListener(Activity activity, final KeyboardListener listener) {
        if (listener == null) {
            return;
        }

        // If a listener is already installed, this call is ignored, even for a different Activity
        // or listener, until unregister is called.
        if (layoutListener == null) {
            final View decorView = activity.getWindow().getDecorView();

            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect visibleDisplayFrame = new Rect();
                    decorView.getWindowVisibleDisplayFrame(visibleDisplayFrame);
                    int hh = visibleDisplayFrame.height();
                    // Example: the first layout stores 1800; the keyboard opens and the height
                    // drops to 1100, a drop of 700, above 100, so onKeyboardShown fires; it closes
                    // back to 1800, a negative difference, so onKeyboardHidden fires. Any drop of
                    // 100 or less is also reported as hidden.
                    if (getKeyboardHeight() == 0) {
                        setKeyboardHeight(hh);
                    } else if (getKeyboardHeight() == hh) {
                        return;
                    } else {
                        // visible area shrank by more than 100px: keyboard opened
                        if (getKeyboardHeight() - hh > 100) {
                            listener.onKeyboardShown();
                            setKeyboardHeight(hh);
                        } else {
                            listener.onKeyboardHidden();
                            setKeyboardHeight(hh);
                        }
                    }
                }

            };
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public static void unregisterKeyboardListener(Activity activity) {
        if (layoutListener == null) {
            return;
        }

        View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        layoutListener = null;
    }

    public static void setKeyboardHeight(int heightVal) {
        keyboardHeight = heightVal;
    }

    public static int getKeyboardHeight() {
        return keyboardHeight;
    }

}
