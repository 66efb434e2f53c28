/*
 * Reads the version name and the version code through the application that AppHolder holds. The
 * code is turned into text, so 42 becomes "42".
 */
package appinfo;

import app.AppHolder;

import utils.SystemUtils;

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
        return String.valueOf(SystemUtils.getAppVersionCode(AppHolder.getApplication()));
    }
}
