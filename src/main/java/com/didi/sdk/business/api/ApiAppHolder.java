/*
 * Singleton that answers app questions by delegating: the context to ContextProviderService; name,
 * version and colour to AppInfoService; the rest to system properties or the application info.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.didichuxing.bigdata.dp.locsdk.Utils;

/**
 * The app as the business code sees it: its context, name, version and theme colour.
 */
public final class ApiAppHolder {
    private static final ApiAppHolder INSTANCE = new ApiAppHolder();

    private ApiAppHolder() {
    }

    public static ApiAppHolder getInstance() {
        return INSTANCE;
    }

    /**
     * getInstance, get and instance all return the same object.
     */
    public static ApiAppHolder get() {
        return INSTANCE;
    }

    public static ApiAppHolder instance() {
        return INSTANCE;
    }

    /**
     * Static so callers need no instance; the instance methods use it too.
     */
    public static Context getContext() {
        return ContextProviderService.getInstance().getAppContext();
    }

    public Context getAppContext() {
        return getContext();
    }

    public String getPackageName() {
        return getContext().getPackageName();
    }

    public String getAppName() {
        return AppInfoService.getInstance().getAppName();
    }

    public String getVersionName() {
        return AppInfoService.getInstance().getVersionName();
    }

    public int getVersionCode() {
        return AppInfoService.getInstance().getVersionCode();
    }

    public boolean isDebuggable() {
        // Tests one bit of the installed package's application flags, not a build constant.
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public int getThemeColor() {
        return AppInfoService.getInstance().getThemeColor();
    }

    /** The plain look without gradients: the setting driver.simple_theme, off without. */
    public boolean isSimpleTheme() {
        // Boolean.getBoolean is true only when the system property equals "true", ignoring case;
        // any other value or no property gives false.
        return Boolean.getBoolean("driver.simple_theme");
    }

    /** The app's id with the backend: the setting driver.app_id, the package name without. */
    public String getAppId() {
        // A set property wins, even an empty one.
        return System.getProperty("driver.app_id", getPackageName());
    }

    /** The app's platform type with the backend: "2", as the app's SdkInfoImpl gives it. */
    public String getPlatformType() {
        return "2";
    }

    /** The app's access key id with the pay service: the setting driver.access_key_id, "0" without. */
    public String getAccessKeyId() {
        // Read anew on every call, so a property set later is seen by the next call.
        return System.getProperty("driver.access_key_id", "0");
    }

    /** The access key id as a number; 0 when the setting is none. */
    public int accessKeyId() {
        // Takes the text of getAccessKeyId and turns it into an int through
        // Utils.parseIntOrDefault, with 0 as the default.
        return Utils.parseIntOrDefault(getAccessKeyId(), 0);
    }
}
