/*
 * Styles the window's status bar as either a solid white bar with the light flag, or a transparent
 * bar with content laid out behind it. Both paths end in applyStatusBarFlags, which merges flags
 * into the decor view's current system UI visibility. getStatusBarHeight reads the platform
 * status_bar_height dimension once and caches it.
 */
package com.sdk.address.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * @desc 关于UI和状态栏
 */
public class StatusBarUtil {
    /**
     * Cached height in pixels; 0 means not yet found, so lookups repeat until a positive value is
     * read.
     */
    public static int status_bar_height;

    // 把状态栏设置为白色实体栏
    public static void setWhiteStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // The call below passes fullScreen false and isLayoutFull false, so the light flag is set
        // and LAYOUT_FULLSCREEN is left as it was rather than cleared.
        window.setStatusBarColor(Color.parseColor("#ffffff"));
        View view = window.getDecorView();
        applyStatusBarFlags(view, false, false);
    }

    /**
     * 设置沉浸式状态栏
     */
    public static void setTransparentStatusBarCompat(Activity activity, boolean fullScreen) {
        if (activity != null) {
            setTransparentStatusBar(activity, fullScreen);
        }
    }

    public static void setTransparentStatusBarDefault(Activity activity) {
        setTransparentStatusBarCompat(activity, false);
    }

    /**
     * 获取状态栏高度
     *
     * @return 如果获取不到，返回0
     */
    @SuppressWarnings("WeakerAccess")
    public static int getStatusBarHeight(Context context) {
        if (status_bar_height > 0) {
            return status_bar_height;
        }
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            status_bar_height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return status_bar_height;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatusBar(Activity activity, boolean fullScreen) {
        // The activity must be non-null; setTransparentStatusBarCompat checks that before calling.
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setSystemUiVisibility replaces the previous visibility flags, so applyStatusBarFlags
        // below starts from just these two.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        View view = window.getDecorView();
        applyStatusBarFlags(view, fullScreen, true);
    }

    public static void applyStatusBarFlags(View view, boolean fullScreen, boolean isLayoutFull) {
        if (view == null) {
            return;
        }
        // Starts from the current flags so unrelated bits are kept; fullScreen true clears
        // LIGHT_STATUS_BAR, and false sets it.
        int flags = view.getSystemUiVisibility();

        if (isLayoutFull) {
            flags = flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (fullScreen) {
            flags = flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        view.setSystemUiVisibility(flags);
    }
}
