/*
 * Stores performance-monitoring settings in a private shared-preferences file named "performance",
 * reached through one process-wide instance. getInstance builds that instance on first use with
 * double-checked locking. Each typed put goes through one shared editor and then a synchronous
 * commit, while reads go straight to the preferences object.
 */
package perf.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PerfCache {
    /**
     * Volatile so the double-checked null test in getInstance sees a fully built object from other
     * threads.
     */
    public static volatile PerfCache instance;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public final static String SHARAED_PREFERENCE_NAME = "performance";
    public static final String LAUNCH_SPEED_ENABLE = "launch_speed_enable";
    public static final String PAGE_SPEED_ENABLE = "page_speed_enable";
    public static final String NET_CONFIG = "net_config";


    public Context context;

    public PerfCache(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(SHARAED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Only the context from the first call is used; later calls return the existing instance
     * whatever context they pass.
     */
    public static PerfCache getInstance(Context context) {
        if (instance == null) {
            synchronized (PerfCache.class) {
                if (instance == null) {
                    instance = new PerfCache(context);
                }
            }
        }
        return instance;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * A null or empty value deletes the key instead of storing it, so a later getString returns
     * the caller's default rather than "".
     */
    public void putString(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            editor.putString(key, value);
        } else {
            editor.remove(key);
        }
        commit();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        commit();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        commit();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Uses commit rather than apply, so every put blocks the calling thread until the file write
     * finishes.
     */
    public final void commit() {
        editor.commit();
    }

    public void clearAll() {
        editor.clear();
        commit();
    }
}
