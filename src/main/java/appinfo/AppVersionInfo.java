package appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.AppHolder;

/**
 * The running app's version: its version name and its build (the version code), as the startup
 * upload reports them ("name(build)").
 */
public final class AppVersionInfo {

    private AppVersionInfo() {
    }

    public static String getAppVersion() {
        return AppInfoUtil.getAppVersion(AppHolder.getApplication());
    }

    public static String getBuildVersion() {
        Context context = AppHolder.getApplication();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
