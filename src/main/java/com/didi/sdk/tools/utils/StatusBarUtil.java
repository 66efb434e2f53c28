/*
 * Styles an activity's status bar: its colour, its transparency and whether its icons are dark or
 * light. It also looks up the status-bar height and hides the navigation bar. setDarkMode is the
 * point where the colour and transparency helpers end. It asks RomDetector which system build is
 * running, then sets icon colour through reflective MIUI or Flyme window flags, the stock
 * light-status-bar flag, or both. RomDetector reads system properties once and caches the result,
 * and the status-bar height is cached in a static field after its first positive lookup.
 */
package com.didi.sdk.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class StatusBarUtil {
    /**
     * Pixel height cache. It is 0 until a lookup succeeds, and if the resource is not found it
     * stays 0 and the lookup runs again on the next call.
     */
    public static int statusBarHeight;

    /**
     * The activity is skipped when ActivityUtil.isInvalid reports true, and isDark passes through
     * unchanged to setDarkMode.
     */
    public static void setLightStatusBar(Activity activity, boolean isDark) {
        if (!ActivityUtil.isInvalid(activity)) {
            setDarkMode(activity.getWindow(), isDark);
        }
    }

    public static void setDarkMode(Window window, boolean isDarkMode) {
        if (window == null) {
            return;
        }
        // The vendor helpers receive the inverted value because their flag set means dark icons,
        // whereas true here clears the stock light flag and gives light icons. MIUI gets both its
        // own flag and the stock flag, Flyme gets only its own flag, and every other build, EMUI
        // included, gets only the stock flag.
        if ("sys_miui".equals(RomDetector.detectRom())) {
            setMiuiDarkMode(window, !isDarkMode);
            setAndroidDarkMode(window, isDarkMode);
        } else if ("sys_flyme".equals(RomDetector.detectRom())) {
            // The ternary is just !isDarkMode.
            setFlymeDarkMode(window, isDarkMode ? false : true);
        } else {
            setAndroidDarkMode(window, isDarkMode);
        }
    }

    public static void makeStatusBarTransparent(Activity activity) {
        applyTransparentStatusBar(activity, true);
    }

    public static void setWindowStatusBarColor(Window window, int color, boolean isDark) {
        if (window == null) {
            return;
        }
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
        setDarkMode(window, isDark);
    }

    public static int getStatusBarHeight(Context context) {
        // Once cached, the value is returned without touching context, so context must be non-null
        // only while the cache is still 0.
        if (statusBarHeight <= 0) {
            Resources res = context.getResources();
            // getIdentifier returns 0 when the dimension is not found, and in that case the cache
            // stays untouched.
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = res.getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    public static void applyTransparentStatusBar(Activity activity, boolean darkColorStatusBar) {
        setTransparentStatusBar(activity, darkColorStatusBar);
    }

    /**
     * Same steps as setWindowStatusBarColor, taking the window from the activity.
     */
    public static void setActivityStatusBarColor(Activity activity, int color, boolean isDark) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
        setDarkMode(window, isDark);
    }

    /**
     * The view must already have layout params. Its height is set from the application context's
     * status-bar height, and then the view is made visible.
     */
    public static void adjustViewToStatusBarHeight(View fakeStatusBarView) {
        fakeStatusBarView.getLayoutParams().height = getStatusBarHeight(fakeStatusBarView.getContext().getApplicationContext());
        fakeStatusBarView.setVisibility(View.VISIBLE);
    }

    /**
     * The OR keeps every visibility bit already set on the decor view and only adds the
     * fullscreen-layout and immersive-sticky bits.
     */
    public static void setTransparentStatusBar(Activity activity, boolean darkColorStatusBar) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lay out behind the status bar and keep immersive-sticky behaviour
        int vis = window.getDecorView().getSystemUiVisibility() | (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        window.getDecorView().setSystemUiVisibility(vis);
        // Colour 0 is ARGB 0x00000000, fully transparent, so content laid out behind the bar shows
        // through.
        window.setStatusBarColor(0);
        setDarkMode(window, darkColorStatusBar);
    }

    /**
     * Returns false, after printing the trace, when the MIUI class, constant or setExtraFlags
     * method cannot be found.
     */
    public static boolean setMiuiDarkMode(Window window, boolean isDarkMode) {
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(null);
            Class<?> clazz = window.getClass();
            Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            // setExtraFlags takes a value and a mask, and the mask limits the change to this one
            // bit. With true the call is (flag, flag) and sets the bit, and with false it is (0,
            // flag) and clears it.
            extraFlagField.invoke(window, Integer.valueOf(isDarkMode ? darkModeFlag : 0), Integer.valueOf(darkModeFlag));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Both branches keep content laid out behind the bar (SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN); only
     * the light flag differs.
     */
    public static void setAndroidDarkMode(Window window, boolean isDarkMode) {
        View decorView = window.getDecorView();
        int vis = decorView.getSystemUiVisibility();
        if (isDarkMode) {
            // Clearing the light flag gives light icons.
            vis = (vis | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Setting the light flag gives dark icons.
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        decorView.setSystemUiVisibility(vis);
    }

    /**
     * Changes a private bit on the window's own attribute object, then reapplies the object with
     * setAttributes. Returns false when either field is absent.
     */
    public static boolean setFlymeDarkMode(Window window, boolean isDarkMode) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Only the one dark-icon bit changes, and every other bit in meizuFlags is kept.
            if (isDarkMode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Passing false sets the stock light flag, which gives dark icons over a transparent bar.
     */
    public static void makeStatusBarTransparentLight(Activity activity) {
        setTransparentStatusBar(activity, false);
    }

    /**
     * Existing visibility bits are kept. With IMMERSIVE rather than IMMERSIVE_STICKY, a swipe
     * brings the navigation bar back.
     */
    public static void hideNavigationBar(Activity activity) {
        if (!ActivityUtil.isInvalid(activity)) {
            View decorView = activity.getWindow().getDecorView();
            // Hide the navigation bar in immersive mode
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | (View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        }
    }

    /**
     * Names the running system build from system properties, returning one of the SYS_* strings.
     */
    public static class RomDetector {
        public static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
        public static final String EMUI_VERSION_PROP = "ro.build.version.emui";
        public static final String HW_SYSTEM_VERSION_PROP = "ro.config.hw_systemversion";
        public static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
        public static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
        public static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
        public static final String SYS_DEFAULT = "sys_default";
        public static final String SYS_EMUI = "sys_emui";
        public static final String SYS_FLYME = "sys_flyme";
        public static final String SYS_MIUI = "sys_miui";
        public static final String UNKNOWN_VALUE = "unknown";
        /**
         * An empty string means "not yet detected". The field is public, so assigning it changes
         * what every later detectRom call returns.
         */
        public static String cachedRom = "";

        /**
         * Checks run in a fixed order: MIUI if any of its three properties is set, then Flyme if
         * the display id contains "flyme" in any case, then EMUI if any of its three properties is
         * set, and otherwise the default. For example, a build with a MIUI version name reports
         * "sys_miui" whatever its display id says.
         */
        public static String detectRom() {
            String rom;
            if (!TextUtils.isEmpty(cachedRom)) {
                return cachedRom;
            }
            if (!"unknown".equals(getSystemProperty(MIUI_VERSION_CODE_PROP, "unknown")) || !"unknown".equals(getSystemProperty(MIUI_VERSION_NAME_PROP, "unknown")) || !"unknown".equals(getSystemProperty(MIUI_STORAGE_PROP, "unknown"))) {
                rom = "sys_miui";
            } else {
                String displayId = getSystemProperty("ro.build.display.id", "unknown");
                if (displayId.toLowerCase().contains("flyme")) {
                    rom = "sys_flyme";
                } else if (!"unknown".equals(getSystemProperty(EMUI_API_LEVEL_PROP, "unknown")) || !"unknown".equals(getSystemProperty(EMUI_VERSION_PROP, "unknown")) || !"unknown".equals(getSystemProperty(HW_SYSTEM_VERSION_PROP, "unknown"))) {
                    rom = "sys_emui";
                } else {
                    rom = SYS_DEFAULT;
                }
            }
            cachedRom = rom;
            return rom;
        }

        /**
         * Calls the static android.os.SystemProperties.get(String, String) by reflection, and the
         * receiver passed to invoke is ignored for a static method. Every catch branch prints the
         * trace and returns defaultValue.
         */
        public static String getSystemProperty(String property, String defaultValue) {
            try {
                Class<?> clz = Class.forName("android.os.SystemProperties");
                Method get = clz.getMethod("get", String.class, String.class);
                return (String) get.invoke(clz, property, defaultValue);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return defaultValue;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return defaultValue;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return defaultValue;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                return defaultValue;
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        }
    }
}
