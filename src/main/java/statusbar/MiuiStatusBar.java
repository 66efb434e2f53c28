/*
 * Toggles a vendor status bar flag by reflection: it reads the flag value from a MIUI layout
 * params class and calls the window's setExtraFlags with it. Where that class, field or method is
 * absent, the exception is caught and printed, and the call has no effect.
 */
package statusbar;

import android.app.Activity;
import android.view.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import statusbarapi.StatusBarImpl;

/**
 * 小米 MIUI 专用：使用小米私有 API
 */
public class MiuiStatusBar implements StatusBarImpl {
    @Override
    public void setStatusBarDarkMode(Activity activity, boolean dark) {
        // The window is used without a null check, so the activity must already have one.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The flag also serves as the mask, so only that bit changes: darkModeFlag sets it and
            // 0 clears it.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
