/*
 * Singleton reading the app's label and package version from PackageManager on every call, plus a
 * fixed theme colour held as a string.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;

/**
 * The app's name, version and theme colour.
 */
public final class AppInfoService {
    /** The app's theme colour, as the pages that tint with it expect it. */
    private static final String PRIMARY_COLOR = "#FF7A1E";

    private static final AppInfoService INSTANCE = new AppInfoService();

    private AppInfoService() {
    }

    public static AppInfoService getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return ContextProviderService.getInstance().getAppContext();
    }

    /**
     * Looks up this app's own package with no flags; NameNotFoundException gives null, which both
     * version getters map to a default.
     */
    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getAppName() {
        // String.valueOf makes a null label the text "null".
        return String.valueOf(context().getApplicationInfo().loadLabel(context().getPackageManager()));
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        // Empty when the package info or its versionName is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        // 0 when the package info is missing.
        return info == null ? 0 : info.versionCode;
    }

    public String getPrimaryColorStr() {
        return PRIMARY_COLOR;
    }

    public int getThemeColor() {
        // Color.parseColor turns the #RRGGBB string into an opaque ARGB int, again on every call.
        return Color.parseColor(PRIMARY_COLOR);
    }
}
