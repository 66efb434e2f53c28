/*
 * Reads two integer versions from another installed package's manifest metadata and returns them
 * as a pair, falling back to (0, 0) on any failure.
 */
package com.xiaomi.security.xsof.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Pair;

public final class SecurityCenterVersions {

    public static Pair<Integer, Integer> getServiceAndClientVersions(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // The flag 128 is PackageManager.GET_META_DATA, without which applicationInfo.metaData
            // is not filled in. If the package is not installed, NameNotFoundException is thrown
            // and caught below.
            PackageInfo packageInfo = packageManager.getPackageInfo("com.miui.securitycenter", 128);

            // Both keys must be present. If either is absent, or metaData is null and this lookup
            // throws, control falls through to (0, 0).
            if (packageInfo.applicationInfo.metaData.containsKey("com.xiaomi.security.xsof.service.version")) {
                if (packageInfo.applicationInfo.metaData.containsKey("com.xiaomi.security.xsof.required.client.version")) {
                    int serviceVersion = packageInfo.applicationInfo.metaData.getInt("com.xiaomi.security.xsof.service.version");
                    int requiredClientVersion = packageInfo.applicationInfo.metaData.getInt("com.xiaomi.security.xsof.required.client.version");
                    return new Pair<>(serviceVersion, requiredClientVersion);
                }
            }
        } catch (Exception ignored) {
        }

        // The service version comes first and the required client version second; (0, 0) means the
        // versions could not be read.
        return new Pair<>(0, 0);
    }
}
