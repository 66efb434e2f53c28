/*
 * Stores one version string per asset name in one private preferences file; reads return
 * defaultValue for an asset that was never set.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The version of each bundled asset that was last copied out, kept in the app's preferences.
 */
public final class AssetVersions {

    private static final String PREFS = "asset_versions";

    private AssetVersions() {
    }

    public static String getVersion(Context context, String asset, String defaultValue) {
        return prefs(context).getString(asset, defaultValue);
    }

    public static void setVersion(Context context, String asset, String version) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        prefs(context).edit().putString(asset, version).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
