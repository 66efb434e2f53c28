/*
 * Each call first applies the MIUI flag through the inherited method, then the same dark setting
 * through a new SecondaryStatusBar, so both mechanisms run.
 */
package statusbar;

import android.app.Activity;

/**
 * 复合策略：MIUI + 另一实现（依次调用）
 */
public class CompositeStatusBar extends MiuiStatusBar {
    @Override
    public void setStatusBarDarkMode(Activity activity, boolean dark) {
        // 先调用父类（MIUI）
        super.setStatusBarDarkMode(activity, dark);
        // 再调用另一实现
        new SecondaryStatusBar().setStatusBarDarkMode(activity, dark);
    }
}
