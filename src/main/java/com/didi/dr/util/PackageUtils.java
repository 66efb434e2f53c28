/*
 * Reads the version name and code from SystemUtils into a two-element string array.
 */
package com.didi.dr.util;

import android.content.Context;

import utils.SystemUtils;

/**
 * The app's version as a pair: [0] the version name, [1] the version code.
 */
public final class PackageUtils {
    private PackageUtils() {
    }

    public static String[] getVersionInfo(Context context) {
        // The code is turned into text, so a version code of 102 becomes "102".
        return new String[]{SystemUtils.getAppVersion(context), String.valueOf(SystemUtils.getAppVersionCode(context))};
    }
}
