/*
 * Native-flag implementation: setStatusBarDarkMode clears translucent status, replaces the decor
 * view's visibility flags with layout-stable and layout-fullscreen, and enables bar background
 * drawing. It then calls setDarkIcons to set or clear one bit on top of those flags.
 */
package statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import statusbarapi.StatusBarImpl;

/**
 * 原生 API实现
 *
 */
public class ViewStatusBar implements StatusBarImpl{

    @TargetApi(23)
    public void setDarkIcons(Activity activity, boolean dark) {
        int uiModeFlags = activity.getWindow().getDecorView().getSystemUiVisibility();
        if(dark) {
            uiModeFlags |= 0x2000;
        } else{
            // -0x2001 equals ~0x2000, so this branch clears exactly the bit the other branch sets
            // and keeps the rest.
            uiModeFlags &= -0x2001;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(uiModeFlags);
    }

    @Override
    public void setStatusBarDarkMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // This replaces all earlier visibility flags rather than adding to them, so setDarkIcons
        // must run afterwards for its bit to survive.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        setDarkIcons(activity, dark);
    }

}
