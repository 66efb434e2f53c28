/*
 * Static helpers that set a window's status bar to white or transparent and choose dark or light
 * status bar icons through system UI visibility flags. The transparent path lets content lay out
 * behind the status bar, and both paths finish by calling applyStatusBarFlags. A null window or
 * decor view makes each call return without doing anything.
 */
package app.core;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtils {
  public static void setTransparentStatusBar(final Window window) {
    setTransparentStatusBar(window, true);
  }

  public static void setTransparentStatusBar(final Window window, final boolean darkIcon) {
    applyTransparentStatusBar(window, darkIcon);
  }

  public static void setWhiteStatusBar(final Window window) {
    if (window == null) {
      return;
    }
    window.setStatusBarColor(Color.WHITE);
    applyStatusBarFlags(window.getDecorView(), true, false);
  }

  /**
   * Reads the decor view's current visibility and changes only the light-status-bar bit and, when
   * fullScreen is true, the layout-fullscreen bit. All other flags already set are kept.
   */
  public static void applyStatusBarFlags(final View decorView, final boolean darkIcon, final boolean fullScreen) {
    if (decorView == null) {
      return;
    }
    int visibility = decorView.getSystemUiVisibility();
    if (fullScreen) {
      visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    }
    // darkIcon true sets LIGHT_STATUS_BAR (dark icons) and false clears it.
    // setWhiteStatusBar passes true, which sets the flag.
    decorView.setSystemUiVisibility(darkIcon
        ? (visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        : (visibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
  }

  @TargetApi(19)
  public static void applyTransparentStatusBar(final Window window, final boolean darkIcon) {
    if (window == null) {
      return;
    }
    // Android ignores setStatusBarColor while FLAG_TRANSLUCENT_STATUS is set and when
    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is absent. Both flags are therefore fixed before the
    // transparent color is applied.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    // Replaces every existing visibility flag rather than adding to them. The call at the end then
    // adds the light-status-bar bit on top when darkIcon is true.
    window.getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    window.setStatusBarColor(Color.TRANSPARENT);
    applyStatusBarFlags(window.getDecorView(), darkIcon, true);
  }
}
