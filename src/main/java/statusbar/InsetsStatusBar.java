/*
 * Sets the status bar icon appearance through the window's WindowInsetsController. It returns
 * early for a null, finishing or destroyed activity, for API levels below R, or for a missing
 * window. Otherwise it posts the change to the decor view's queue, so it runs after pending view
 * work, and any Throwable in that step is only printed.
 */
package statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import statusbarapi.StatusBarImpl;

/**
 * Android 11+ 通用：使用 WindowInsetsController.setSystemBarsAppearance()
 */
public class InsetsStatusBar implements StatusBarImpl {
    @Override
    public void setStatusBarDarkMode(Activity activity, boolean dark) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }
        
        final Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        
        View decorView = window.getDecorView();
        
        // The change runs later on the UI thread and uses the captured window even if the activity
        // finishes in the meantime.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    WindowInsetsController controller = window.getInsetsController();
                    if (controller != null) {
                        // With dark true the light-status-bar appearance bit is set, which gives
                        // dark icons; with false it is cleared.
                        int appearance = dark 
                            ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS 
                            : 0;
                        // The mask limits the update to that single bit, so other system bar
                        // appearance flags keep their values.
                        controller.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }
}
