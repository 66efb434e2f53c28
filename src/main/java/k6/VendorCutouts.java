/*
 * Vendor-specific cutout detection. The built-in path reads the framework string
 * config_mainBuiltInDisplayCutout and caches the answer in notchCache. vivo and Huawei query
 * vendor classes through reflection, OPPO checks a system feature, and Xiaomi reads a global
 * setting and a system property. With strict set, the Huawei and Xiaomi checks also write vendor
 * flags to the window and return whether that worked. Reflection failures are caught and reported
 * as false.
 */
package k6;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import app.cutout.CutoutHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 用于根据设备，判断是否有刘海屏等凹面屏。
 */
public class VendorCutouts {
    public static final String UNDER_CUTOUT_KEY = "lcyUnderPCutout";

    /**
     * -1 means not checked yet, 0 means no cutout, and 1 means a cutout exists. The value is
     * computed once per process.
     */
    public static int notchCache = -1;

    /**
     * 是否有刘海屏，结果缓存在 notchCache 中。
     */
    public static boolean hasBuiltInCutout(Context context) {
        if (context == null) {
            return false;
        }
        if (notchCache == -1) {
            int result;
            try {
                Resources resources = context.getResources();

                int resId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
                String spec = resId > 0 ? resources.getString(resId) : null;

                // Any non-empty cutout spec string counts as a cutout. A missing resource id gives
                // null and therefore 0.
                result = (spec != null && !TextUtils.isEmpty(spec)) ? 1 : 0;
            } catch (Throwable ignore) {
                // A failure is also cached as 0, so the check is not retried.
                result = 0;
            }
            notchCache = result;
        }
        return notchCache >= 1;
    }

    public static final int ROUNDED_IN_SCREEN_VIVO = 0x00000008;
    public static final int NOTCH_IN_SCREEN_VIVO = 0x00000020;

    public static boolean hasVivoCutout(Context context) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method method = ftFeature.getMethod("isFeatureSupport", int.class);// 此处为反射的Ftfeature类的方法

            // isFeatureSupport is static, so the receiver passed to invoke is ignored.
            // CutoutHelper.isSpecialPhoneModel runs only when the feature check returns false. If
            // the FtFeature class is missing, the exception skips it and false is returned.
            return (boolean) method.invoke(ftFeature, NOTCH_IN_SCREEN_VIVO) || CutoutHelper.isSpecialPhoneModel(context);// 传入Vivo官方的刘海屏判断标识至方法内，接受返回值
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static final int FLAG_BUILTIN_CUTOUT = 0x00000100;
    public static final int FLAG_VIVO_CUTOUT = 0x00000200;
    public static final int FLAG_HUAWEI_CUTOUT = 0x00010000;

    /**
     * 是否有刘海屏
     */
    public static boolean hasOppoCutout(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // The heteromorphism property is read only for the log message. log is empty, so the
        // result depends on the system feature alone.
        if (pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            log("getOppoHasCutout heteromorphism = " + DeviceInfo.getSystemProperty("ro.oppo.screen.heteromorphism"));
            return true;
        }
        return false;
    }

    public static void log(String message) {
    }

    public static final int FLAG_FULLSCREEN_LIKE = 0x00000400;//View.SYSTEM_UI_FLAG_FULLSCREEN

    /**
     * 是否有刘海屏。
     * strict 为 true 时同时启用华为的刘海屏适配，并返回启用结果。
     */
    public static boolean hasHuaweiCutout(Context context, Window window, boolean strict) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // hasNotchInScreen is invoked statically through the loaded class.
            if ((boolean) get.invoke(HwNotchSizeUtil)) {
                log("UnderPCutoutUtils hasHuaweiHasCutout true");
                // With strict set, the result is whether the LayoutParamsEx flag could be applied.
                // A notched device can therefore return false.
                if(strict){
                    boolean useCutout = useHuaweiCutout(window);
                    log("UnderPCutoutUtils useHuaweiHasCutout :"+ useCutout);
                    return useCutout;
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 通过反射为 window 添加刘海屏扩展标志。
     */
    public static boolean addCutoutFlags(Window window) {
        if (window == null) {
            return false;
        }
        try {
            // addExtraFlags is looked up on Window at runtime. Any lookup or invoke failure
            // returns false.
            Method method = Window.class.getMethod("addExtraFlags", int.class);
            method.invoke(window,
                    (FLAG_BUILTIN_CUTOUT | FLAG_VIVO_CUTOUT));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasXiaomiCutout(Context context, Window window, boolean strict) {
        if (context == null) {
            return false;
        }
        // When force_black is 1, the device reports no cutout whether or not a notch exists.
        boolean forceBlack = Settings.Global.getInt(context.getContentResolver(), "force_black", 0) == 1;// android.provider.Settings.Global
        if (forceBlack) {
            log("UnderPCutoutUtils hasXiaomiHasCutout force_black true");
            return false;
        }
        if (DeviceInfo.hasSystemProperty("ro.miui.notch")) {
            log("UnderPCutoutUtils hasXiaomiHasCutout true");
            if(strict){
                // This first call adds three flags, including FLAG_FULLSCREEN_LIKE, and its
                // failures are only printed. addCutoutFlags then adds two of the same flags again,
                // and its success alone decides the return value.
                try {
                    Method method = Window.class.getMethod("addExtraFlags", int.class);
                    method.invoke(window,
                            (FLAG_BUILTIN_CUTOUT | FLAG_VIVO_CUTOUT | FLAG_FULLSCREEN_LIKE));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean useCutout = addCutoutFlags(window);
                log("UnderPCutoutUtils useXiaomiHasCutout :" + useCutout);
                return useCutout;
            }
            return true;
        }
        return false;
    }

    /**
     * 通过华为的 LayoutParamsEx 启用 cutout 模式。
     */
    public static boolean useHuaweiCutout(Window window) {
        if (window == null) {
            return false;
        }
        Object layoutParams = window.getAttributes();
        try {
            // Any failure loading the class, building the wrapper or invoking addHwFlags ends in
            // the catch and returns false.
            Class LayoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = LayoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            // The wrapper is built around the object returned by window.getAttributes. addHwFlags
            // is invoked on that wrapper.
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = LayoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_HUAWEI_CUTOUT);
            return true;
        } catch (Exception e) {
            log("useHuaweiHasCutout Exception e = " + e.getMessage());
            return false;
        }
    }
}
