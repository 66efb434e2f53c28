/*
 * Status bar helpers. They cache the status bar height from the framework dimen resource, make the
 * status bar transparent with content drawn underneath, and toggle dark or light status bar icons
 * by editing the decor view's system UI flags. isStatusBarSupported returns true, so its gate in
 * the setters never blocks.
 */
package k6;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarHelper {

    /**
     * Zero until a lookup finds the framework resource.
     */
    public static int status_bar_height;

    /**
     * 获取状态栏高度
     */
    static public int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // On Huawei the height is re-read on every call. Other makers read it once. If the
        // resource is missing, the field stays 0 and 0 is returned.
        if (status_bar_height <= 0 || DeviceInfo.getManufacturer().equals("huawei")) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                status_bar_height = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return status_bar_height;
    }

    /**
     * 设置 activity 的透明状态栏及状态栏文字样式。
     */
    static public void setStatusBarTranslucent(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }

        if (isStatusBarSupported()) {
            applyTranslucentStatusBar(activity, dark);
        }
    }

    static public void setTransparentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }

        if (isStatusBarSupported()) {
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            // The status bar is white here, and setLightStatusBar with darkMode false sets the
            // light flag, which gives dark icons. Layout fullscreen is not added.
            window.setStatusBarColor(Color.WHITE);
            setLightStatusBar(window.getDecorView(), false, false);
        }
    }

    /**
     * 恢复状态栏默认样式。
     */
    static public void resetStatusBar(Activity activity) {
        // Restoring means a transparent bar with the light flag set, not the state that was there
        // before.
        setStatusBarTranslucent(activity, false);
    }

    /**
     * 是否支持设置状态栏的文字样式，始终为 true。
     */
    static public boolean isStatusBarSupported() {
        return true;
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28.0, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 为 window 的 activity 设置透明状态栏，内容延伸到状态栏下方。
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void applyTranslucentStatusBar(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        // The translucent flag is cleared and system-bar backgrounds are enabled so that
        // setStatusBarColor below takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // This replaces the whole visibility with these two flags and drops any others.
        // setLightStatusBar then reads the value back and adjusts it.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
        setLightStatusBar(window.getDecorView(), dark, true);
    }

    /**
     * 修改状态栏文字样式。
     *
     * @param darkMode    为 true 时清除 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR，否则设置该标志
     * @param fullScreen  是否同时设置 SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
     */
    public static void setLightStatusBar(View decor, boolean darkMode, boolean fullScreen) {
        if (decor == null) {
            return;
        }
        int vis = decor.getSystemUiVisibility();
        if (fullScreen) {
            vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives light icons, and setting it gives dark
        // icons.
        if (darkMode) {
            vis &= ~0x2000; //View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis |= 0x2000; //View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(vis);
    }
}
