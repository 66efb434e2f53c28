/*
 * Detects display cutouts and handles immersive full-screen windows. Detection dispatches on the
 * lowercase manufacturer name to VendorCutouts and returns false below Android O or for any
 * unlisted maker. fetchCutoutRect reads the top cutout rectangle from window insets on Android P
 * and later. Static fields cache that rectangle and the screen size across calls. enterFullScreen
 * and exitFullScreen are paired: exit clears the full-screen flag that enter sets, zeroes system
 * UI visibility and, on P and later, restores the default cutout mode.
 */
package k6;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import app.callback3.BooleanCallback;
import callback.RectCallback;

import com.peltelin.driver.util.SystemServiceUtil;

import java.util.List;

/**
 * 处理刘海屏：华为、小米、vivo、oppo、三星 和安卓9.0 原生，
 * 同时处理全面屏。
 */
public class DisplayCutoutHelper {
    /**
     * Written only through setCachedCutoutRect. A non-null value short-circuits fetchCutoutRect,
     * and null means either nothing was fetched yet or no top cutout was found, so the next fetch
     * installs the listener again.
     */
    public static Rect cachedCutoutRect;

    /**
     * Zero means not measured yet. getScreenWidth fills width and height together, and
     * screenHeight is only ever set as a side effect of that call.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static final String DISPLAY_CUTOUT_KEY = "lcyDisplayCutout";

    /**
     * Passes strict as true, so on Huawei and Xiaomi this also applies the vendor cutout flags to
     * the activity window and returns whether applying them succeeded, not just whether a notch
     * exists.
     */
    public static boolean hasCutoutActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        return hasCutoutForWindow(activity, activity.getWindow(), true);
    }

    /**
     * 判断是否有刘海屏，结果通过回调返回。
     */
    public static void checkCutout(Activity activity, boolean strict, BooleanCallback callback) {
        if (callback == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            callback.accept(false);
            return;
        }
        // Uses the same maker-to-check mapping as hasCutoutForWindow, but delivers the result
        // through the callback before this method returns. Samsung uses the framework resource
        // check.
        switch (DeviceInfo.getManufacturer()) {
            case "huawei":
                callback.accept(VendorCutouts.hasHuaweiCutout(activity, activity.getWindow(), strict));
                break;
            case "xiaomi":
                callback.accept(VendorCutouts.hasXiaomiCutout(activity, activity.getWindow(), strict));
                break;
            case "oppo":
                callback.accept(VendorCutouts.hasOppoCutout(activity));
                break;
            case "vivo":
                callback.accept(VendorCutouts.hasVivoCutout(activity));
                break;
            case "samsung":
                callback.accept(VendorCutouts.hasBuiltInCutout(activity));
                break;
            default:
                callback.accept(false);
                break;
        }
    }

    /**
     * 异步获取刘海屏区域，回调后再处理 UI。
     */
    public static void fetchCutoutRect(Activity activity, final RectCallback callback) {
        // 异步获取，并通过回调通知
        if (cachedCutoutRect != null) {
            // A cached rectangle is delivered synchronously. Otherwise delivery waits for the next
            // insets dispatch.
            callback.accept(cachedCutoutRect);
            return;
        }

        View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        // Below Android P no listener is installed, so on a cache miss the callback is never
        // invoked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            rootView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    DisplayCutout displayCutout = insets.getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> rects = displayCutout.getBoundingRects();
                        if (rects != null && rects.size() > 0) {
                            for (Rect rect : rects) {
                                log(rect.toString());
                                // Only a rectangle touching the top edge counts. For example,
                                // Rect(400,0,680,80) is cached and delivered, while a cutout whose
                                // top is 2200 is skipped.
                                if (rect.top == 0) {
                                    callback.accept(setCachedCutoutRect(rect));
                                    // Setting a listener replaces the view's own inset handling,
                                    // so onApplyWindowInsets is called to keep the default
                                    // behaviour.
                                    return v.onApplyWindowInsets(insets);
                                }
                            }
                        }
                    }
                    // When no top cutout is found, the cache is cleared and the callback receives
                    // null. The listener stays installed, so the callback can fire again on every
                    // later insets dispatch.
                    callback.accept(setCachedCutoutRect(null));
                    return v.onApplyWindowInsets(insets);
                }
            });
        }
    }

    /**
     * Returns its argument so that the listener can cache the rectangle and forward it in one
     * expression.
     */
    public static Rect setCachedCutoutRect(Rect rect) {
        cachedCutoutRect = rect;
        return rect;
    }

    /**
     * 根据 window 判断是否有刘海屏。
     * @param strict 有刘海屏时是否同时启用刘海屏适配。
     */
    public static boolean hasCutoutForWindow(Context context, Window window, boolean strict) {
        if (context == null || window == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }

        switch (DeviceInfo.getManufacturer()) {
            case "samsung":
                return VendorCutouts.hasBuiltInCutout(context);
            case "xiaomi":
                return VendorCutouts.hasXiaomiCutout(context, window, strict);
            case "oppo":
                return VendorCutouts.hasOppoCutout(context);
            case "vivo":
                return VendorCutouts.hasVivoCutout(context);
            case "huawei":
                return VendorCutouts.hasHuaweiCutout(context, window, strict);
            default:
                return false;
        }
    }

    /**
     * 进入全面屏相关设置。包括：
     * 沉浸式、隐藏状态栏/安卓导航栏、刘海屏扩展显示、启动 P 的 cutout 适配。
     */
    public static void setFullScreen(Activity activity, boolean darkMode) {
        // darkMode is passed as enterFullScreen's isLandscape, so true also hides the navigation
        // bar. Both branches amount to enterFullScreen(window, darkMode).
        if (activity == null) {
            return;
        }
        if (darkMode) {
            enterFullScreen(activity.getWindow(), true);
        } else {
            enterFullScreen(activity.getWindow(), false);
        }
    }

    /**
     * 恢复全面屏设置
     */
    public static void resetFullScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        exitFullScreen(activity.getWindow());
    }

    /*
     *获取屏幕宽度，同时缓存屏幕宽高
     */
    public static int getScreenWidth(Context context) {
        // Once the width is positive, the stored value is returned without re-reading. Later calls
        // therefore keep the first measurement even if the orientation changes.
        if (screenWidth > 0) {
            return screenWidth;
        } else {
            if (context == null) {
                return 0;
            }
            WindowManager wm = (WindowManager) SystemServiceUtil.getSystemService(context, Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        return screenWidth;
    }

    public static void log(String message) {
        // logDebug has an empty body, so nothing is output.
        logDebug(message);
    }

    // 不输出日志
    public static void logDebug(String message) {
    }

    public static void enterFullScreen(Window window, boolean isLandscape) {
        final int version = Build.VERSION.SDK_INT;
        logDebug("openFullScreenModel Build.VERSION.SDK_INT = " + version);
        if (window != null && window.getDecorView() != null) {
            // Passing FLAG_FULLSCREEN as both value and mask changes only that bit and leaves the
            // other window flags as they were.
            window.setFlags(//隐藏状态栏
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );

            // 适配刘海屏(Notch Screen)
            if (version >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // SHORT_EDGES lets content draw into the cutout area. The change takes effect only
                // after setAttributes on the next line.
                LayoutParamsHelper.setLayoutInDisplayCutoutMode(lp,
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                window.setAttributes(lp);
            }
            applyFullScreenFlags(window.getDecorView(), isLandscape);
        }
    }

    public static void exitFullScreen(Window window) {
        int version = Build.VERSION.SDK_INT;
        logDebug("exitFullScreenModel Build.VERSION.SDK_INT = " + version);
        if (window == null) {
            return;
        }
        // exitFullScreen does not check getDecorView for null, unlike enterFullScreen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 退出全面屏模式
        // Zero clears every system UI flag, including a light-status-bar flag set through
        // StatusBarHelper.
        window.getDecorView().setSystemUiVisibility(0);
        if (version >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            LayoutParamsHelper.setLayoutInDisplayCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT);
            window.setAttributes(lp);
        }
    }

    /**
     * 设置沉浸式全屏的系统 UI 标志，isLandscape 为 true 时同时隐藏安卓导航栏。
     */
    public static void applyFullScreenFlags(View decorView, boolean isLandscape) {
        if (decorView == null) {
            return;
        }
        // The current visibility is ORed in, so flags that are already set, such as the light
        // status bar, are kept. When isLandscape is false, the navigation bar stays visible.
        decorView.setSystemUiVisibility(0
                | (isLandscape ? View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION : 0)
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | (isLandscape ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0) // 隐藏导航
                | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                | (decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        );
    }
}
