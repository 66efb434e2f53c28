/*
 * Stand-in for the hot-patch SDK's settings (the patch service can't be had here): its host and
 * the app's key there, read from the manifest's meta-data (empty when not set); no patch is
 * ever waiting to be applied.
 */
package com.didi.sdk.onehotpatch.commonstatic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class PatchManager {
    private PatchManager() {
    }

    public static String getHost(Context context) {
        return meta(context, "HOTPATCH_HOST");
    }

    public static String getAppKey(Context context) {
        return meta(context, "HOTPATCH_APPKEY");
    }

    /**
     * A downloaded patch would be applied by restarting the process; there is never one here.
     */
    public static void checkHasNewPatchAndKillProcess(Context context) {
    }

    private static String meta(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String value = info.metaData == null ? null : info.metaData.getString(key);
            return value == null ? "" : value;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
