/*
 * Writes a cutout display mode into window layout params. A caller must pass them to
 * Window.setAttributes for the mode to apply.
 */
package k6;

import android.view.WindowManager;

/**
 * 设置 window 的刘海屏显示模式。
 */
public final class LayoutParamsHelper {

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams lp, int mode) {
        lp.layoutInDisplayCutoutMode = mode;
    }
}
