/*
 * Wraps one private SharedPreferences file in a lazily created shared instance. Static getters and
 * setters cover two stored values: a last-modify string and a first camera-permission time.
 */
package keyreport;

import android.content.Context;
import android.content.SharedPreferences;

public class ReportPreferences {

    public static final String FIRST_TIME_REQUEST_CAM_PER_KEY = "first_time_request_cam_per";
    public static final String CONFIG_LAST_MODIFY_KEY = "fetch_config_last_modify";
    public static final String PREFERENCES_FILE = "key_report";
    public static ReportPreferences instance;

    public final SharedPreferences preferences;

    public ReportPreferences(Context context) {

        preferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Only the Context passed on the first call builds the instance; later calls return that
     * instance whatever Context they pass.
     */
    public static synchronized ReportPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportPreferences.class) {
                if (instance == null) {
                    instance = new ReportPreferences(context);
                }
            }
        }
        return instance;
    }

    public static String getConfigLastModify(Context context) {
        return getInstance(context).preferences.getString(CONFIG_LAST_MODIFY_KEY, "");
    }

    public static void setConfigLastModify(Context context, String lastModify) {
        // apply() updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        getInstance(context).preferences.edit().putString(CONFIG_LAST_MODIFY_KEY, lastModify).apply();
    }

    public static long getFirstRequestCameraPermissionTime(Context context) {
        // Returns 0 until a time has been stored.
        return getInstance(context).preferences.getLong(FIRST_TIME_REQUEST_CAM_PER_KEY, 0);
    }

    public static void setFirstRequestCameraPermissionTime(Context context, long time) {
        getInstance(context).preferences.edit().putLong(FIRST_TIME_REQUEST_CAM_PER_KEY, time).apply();
    }

}
