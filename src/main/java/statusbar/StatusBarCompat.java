/*
 * Status bar helpers for an activity. They read the bar height from the platform dimen, build a
 * black overlay view of a chosen alpha at that height, and set window flags for drawing the bar
 * background. addOrTintStatusBarView reuses the content view's second child when one exists, so
 * repeated calls tint it instead of stacking views. setStatusBarDarkMode toggles the
 * light-status-bar visibility flag.
 */
package statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import statusbarapi.StatusBarImpl;

/**
 * 状态栏工具类
 *
 */
public class StatusBarCompat implements StatusBarImpl {

    public static View createStatusBarView(Activity activity, int color) {

        // color is used as the alpha of black, so 0 is fully transparent and 255 opaque; the range
        // is not checked here.
        View statusBarView = new View(activity);
        // The LinearLayout params fill the parent's width and use the status bar height as the
        // view's height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, StatusBarCompat.getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(Color.argb(color, 0, 0, 0));
        return statusBarView;
    }

    public static int getStatusBarHeight(Context context) {
        // If the dimen is not found, resourceId is 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public static void addOrTintStatusBarView(Activity activity, int color) {
        ViewGroup mContentView = activity.findViewById(android.R.id.content);
        int childCount = mContentView.getChildCount();
        // A view added here lands at index 1 when the content view had one child; with two or more
        // children, whatever sits at index 1 is tinted.
        if (childCount > 1) {
            View statusBarView = mContentView.getChildAt(1);
            statusBarView.setBackgroundColor(Color.argb(color, 0, 0, 0));
        } else {
            mContentView.addView(createStatusBarView(activity, color));
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatusBar(Activity activity) {
        // Clearing translucent status and enabling bar background drawing lets setStatusBarColor
        // take effect; the bar is painted black.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(Color.BLACK);
    }

    public static void setTranslucentStatusBarWithAlpha(Activity activity, int color) {
        setTranslucentStatusBar(activity);
    }

    @Override
    public void setStatusBarDarkMode(Activity activity, boolean dark) {
        // Sets or clears the light status bar flag according to dark, keeping other visibility flags.
        View decorView = activity.getWindow().getDecorView();
        // LAYOUT_FULLSCREEN is always added, so after any call the content lays out behind the
        // status bar.
        int flags = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        flags = dark ? (flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                : (flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        decorView.setSystemUiVisibility(flags);
    }
}
