/*
 * Sets up status bar appearance for activities: it caches the system status bar height, sizes
 * placeholder views to it, and switches status bar icons between light and dark. applyStatusMode
 * makes the bar transparent and lets content draw under it before choosing the text mode. The
 * lighter setStatusBarTextModeSafely only toggles decor view flags on activities that are not
 * finished.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.peltelin.driver.sdk.DriverApplication;

public final class StatusBarUtil {
    /**
     * The cache stays 0 until a lookup succeeds. If the system dimen is not found, each call
     * retries the lookup.
     */
    public static int statusBarHeight;

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        if (statusBarHeight <= 0) {
            int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                statusBarHeight = resources.getDimensionPixelSize(identifier);
            }
        }
        return statusBarHeight;
    }

    /**
     * The view must already have layout params, because the height is written straight into them.
     */
    public static void setStatusBarPlaceholder(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = getStatusBarHeight(DriverApplication.getInstance());
        view.setVisibility(View.VISIBLE);
    }

    public static void setDecorViewTextMode(View view, boolean isTextLight) {
        if (view == null) {
            return;
        }
        // Existing visibility bits are kept. Both branches set LAYOUT_FULLSCREEN so content
        // extends under the bar. Light text clears LIGHT_STATUS_BAR, while dark text sets it.
        int systemUiVisibility = view.getSystemUiVisibility();
        if (isTextLight) {
            view.setSystemUiVisibility((systemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            view.setSystemUiVisibility(systemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setStatusBarTextMode(Activity activity, boolean isTextLight) {
        applyStatusMode(activity, isTextLight);
    }

    public static void setStatusBarTextModeSafely(Activity activity, boolean isTextLight) {
        if (ActivityUtil.isActivityFinished(activity)) {
            return;
        }
        // Only the decor view flags change here. Window flags and the bar color are left as they
        // are.
        setDecorViewTextMode(activity.getWindow().getDecorView(), isTextLight);
    }

    public static void applyStatusMode(Activity activity, boolean isTextLight) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        // The window flags are adjusted first, and the transparent color and system UI bits are
        // applied after them.
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);

        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();

        // IMMERSIVE_STICKY and LAYOUT_FULLSCREEN are OR-ed onto the current bits, so earlier flags
        // survive.
        window.getDecorView().setSystemUiVisibility(systemUiVisibility |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        setDecorViewTextMode(window.getDecorView(), isTextLight);
    }

    /**
     * This routes through setStatusBarTextMode, which ends in applyStatusMode, the same method
     * setDarkStatusBarText calls directly.
     */
    public static void setLightStatusBarText(Activity activity) {
        setStatusBarTextMode(activity, true);
    }

    public static void setDarkStatusBarText(Activity activity) {
        applyStatusMode(activity, false);
    }
}
