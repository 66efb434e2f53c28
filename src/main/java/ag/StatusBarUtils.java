/*
 * Styles the status and navigation bars of a window. The apply methods first make the status bar
 * draw its own background, transparent or solid, over a layout extended beneath it. Next they set
 * or clear the light status bar flag, and last they paint the navigation bar white or black. Below
 * Android 8.0 the status bar steps do nothing. Each window call swallows any Throwable, so a null
 * window ends up as a no-op in those methods.
 */
package ag;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    //设置【状态栏字体】和【导航栏颜色】
    public static void applyLightBars(Window window, boolean lightIcon, boolean useStatusWhite){
        //设置状态栏以及状态栏的颜色
        setTransparentStatusBarLight(window, useStatusWhite);

        //状态栏字体，图标颜色
        setLightStatusIcons(window, lightIcon);

        //设置导航栏颜色,白色或者黑色
        int navigationColor = lightIcon ? Color.WHITE : Color.BLACK;
        // Runs after setLightStatusIcons. White navigation goes with lightIcon true, the same
        // value that turns on the light status bar flag.
        try{
            window.setNavigationBarColor(navigationColor);
        }
        catch(Throwable ignore){}
    }

    public static void setStatusBarColor(final Window window,int color){
        if(window == null){
            return;
        }

        try{
            window.setStatusBarColor(color);
        }
        catch(Throwable ignore){}
    }

    public static void setLightStatusBars(final Window window,boolean lightIcon){
        // Always gets a transparent status bar, since true is passed as useStatusWhite.
        applyLightBars(window,lightIcon,true);
    }

    /**
     *  设置透明的状态栏,不透明时是白底
     */
    public static void setTransparentStatusBarLight(Window window, boolean whiteBg) {
        //适配8.0以上系统
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // Overwrites every system UI flag with the two layout flags, which drops any light status
        // bar flag. That is why setLightStatusIcons must run after this step, as both apply
        // methods do.
        try{
            //清除透明标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //布局延伸到状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //给状态栏着色,是透明或者白色
            if(whiteBg){
                // A true argument gives a transparent bar and false gives solid white.
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            else{
                window.setStatusBarColor(Color.WHITE);
            }

        }
        catch(Throwable ignore){}
    }

    /**
     * 设置【状态栏字体】和【导航栏颜色】
     */
    public static void applyDarkBars(Window window, boolean useNavigationDark, boolean transparentStatus){
        //设置状态栏以及状态栏的颜色
        setTransparentStatusBarDark(window,transparentStatus);

        //状态栏字体，图标颜色
        setLightStatusIcons(window, useNavigationDark);

        //设置导航栏颜色,白色或者黑色
        int navigationColor = useNavigationDark ? Color.WHITE : Color.BLACK;
        try{
            // White navigation goes with useNavigationDark true, the same value that turns on the
            // light status bar flag.
            window.setNavigationBarColor(navigationColor);
        }
        catch(Throwable ignore){}
    }


    /**
     *  设置或清除状态栏的浅色模式(深色字体，图标)
     */
    public static void setLightStatusIcons(Window window, boolean lightIcon) {
        //适配8.0以上系统
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try{

            View decor = window.getDecorView();
            int ui = decor.getSystemUiVisibility();
            // Sets the flag only when it is absent and clears it with XOR only when it is present,
            // so the XOR never turns it back on. All other flags are kept.
            if(lightIcon && (ui & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0){
                ui = ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            else if((!lightIcon && (ui & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0)){
                ui = ui ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            decor.setSystemUiVisibility(ui);

        }
        catch(Throwable ignore){}
    }

    /**
     *  设置透明的状态栏,不透明时是黑底
     */
    public static void setTransparentStatusBarDark(Window window,boolean blackBg) {
        //适配8.0以上系统
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        try{
            //清除透明标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //布局延伸到状态栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //给状态栏着色,是透明或者黑色
            if(blackBg){
                // A true argument gives a transparent bar and false gives solid black.
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            else{
                window.setStatusBarColor(Color.BLACK);
            }

        }
        catch(Throwable ignore){}
    }

}
