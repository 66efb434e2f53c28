package com.didi.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Facts about the app and the device that requests carry: version, channel, device id, model and
 * screen size. init keeps the application context for the calls without one.
 */
public final class SystemUtil {

    private static volatile Context appContext;
    private static volatile String channelId;

    private SystemUtil() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static String getVersionName() {
        return getVersionName(appContext);
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The app's distribution channel from the manifest meta-data "CHANNEL"; empty when none is set.
     */
    public static String getChannelId() {
        if (channelId != null) {
            return channelId;
        }
        Context context = appContext;
        String value = "";
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                    value = String.valueOf(info.metaData.get("CHANNEL"));
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            channelId = value;
        }
        return value;
    }

    public static String getIMEI() {
        return getIMEI(appContext);
    }

    /**
     * The app's device id; the phone's own IMEI is not readable by apps, so the Android id
     * stands for it.
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static int getScreenWidth() {
        Context context = appContext;
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        Context context = appContext;
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean checkPermission(Context context, String permission) {
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
