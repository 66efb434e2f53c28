/*
 * Provides device and display helpers: the OpenGL ES version the device supports, a main-thread
 * check, the screen density and dp-to-pixel conversion. The density is read from the first context
 * passed to getDensity and cached in a static field for later calls. The application context is
 * kept statically, set by init or by that first getDensity call.
 */
package app.geo;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import com.peltelin.driver.util.DeviceUtils;

public class ScreenUtils {
    // 无法获取配置信息时默认返回的OpenGL ES版本号（1.1）
    public static final int REQUIRED_GL_VERSION = 0x00010001;

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * -1 marks the density as not yet read; any positive value is returned as is.
     */
    public static float cachedDensity = -1;
    public static final int SMALL_SCREEN_THRESHOLD = 400;


    // 获取OpenGL ES版本号
    public static int getGlEsVersion(Context context) {
        final ActivityManager activityManager = (ActivityManager) DeviceUtils.getSystemService(context,
                Context.ACTIVITY_SERVICE);
        // 获取OpenGL ES版本
        final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();

        if (configurationInfo != null) {
            return configurationInfo.reqGlEsVersion;
        }
        return REQUIRED_GL_VERSION;
    }

    public static boolean isMainThread() {
        final Thread mainThread = Looper.getMainLooper().getThread();
        // If the main looper reports no thread, falls back to comparing the current thread's
        // looper with the main one.
        if (null != mainThread) {
            return Thread.currentThread() == mainThread;
        } else {
            Looper looper = Looper.myLooper();
            return null != looper && looper == Looper.getMainLooper();
        }
    }

    /**
     * 获取屏幕密度
     */
    public static float getDensity(Context context) {
        if (cachedDensity > 0) {
            return cachedDensity;
        } else {
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
            cachedDensity = context.getResources().getDisplayMetrics().density;
            return cachedDensity;
        }
    }

    /**
     * 根据指定密度和屏幕密度计算像素值（四舍五入）
     */
    public static float dpToPx(final Context context, final float dp) {
        if (context != null) {
            // Adds 0.5 before the int cast to round, so 10 dp at density 2.75 gives 28; a null
            // context gives 0.
            return (int) ((dp) * context.getResources().getDisplayMetrics().density + 0.5f);
        }
        return 0;
    }

    public static void init(Context appContext) {
        ScreenUtils.appContext = appContext.getApplicationContext();
    }
}
