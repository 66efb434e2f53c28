/*
 * Static helpers that show or hide the soft keyboard for a view through the InputMethodManager
 * taken from that view's context, and that install a touch listener hiding the keyboard at the
 * start of each touch. A separate helper uses reflection to clear input-method fields that still
 * point at views created from a given context.
 */
package com.didi.sdk.tools.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peltelin.driver.util.SystemUtil;

import java.lang.reflect.Field;

public final class KeyboardUtil {
    @SuppressLint("ClickableViewAccessibility")
    public static void setHideOnTouch(View rootView) {
        if (rootView != null) {
            // Any touch listener already set on rootView is replaced.
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch unconsumed, so normal handling continues.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Only ACTION_DOWN hides the keyboard, using the touched view's window
                        // token, so a drag or tap triggers at most one hide.
                        KeyboardUtil.hideKeyboard(v);
                        return false;
                    }
                    return false;
                }
            });
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) SystemUtil.getSystemService(view.getContext(), "input_method");
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void clearInputMethodReferences(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) SystemUtil.getSystemService(context, "input_method");
        if (imm == null) {
            return;
        }
        // Each name is looked up among the manager class's own declared fields. A name that is
        // missing throws, the empty catch swallows it, and the loop goes on to the next name.
        String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        for (String fieldName : fieldNames) {
            try {
                Field field = imm.getClass().getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object value = field.get(imm);
                if (value != null && (value instanceof View)) {
                    View heldView = (View) value;
                    // Identity comparison: only views whose context is this exact instance are
                    // cleared, and views from any other context keep their reference.
                    if (heldView.getContext() == context) {
                        field.set(imm, null);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) SystemUtil.getSystemService(view.getContext(), "input_method");
        if (imm != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
