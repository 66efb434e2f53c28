/*
 * Wraps one private SharedPreferences file, opened through the application context, with typed
 * getters and setters; objects are stored as Gson JSON text under their key. Writes use apply, so
 * a read sees them at once while they reach the disk in the background.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The address values the location SDK keeps on the device (texts, numbers and objects as JSON),
 * in the app's preferences.
 */
public final class AddressStore {
    private static final String PREFS_NAME = "locsdk_address_store";
    private static final Gson GSON = new Gson();

    private final SharedPreferences prefs;

    private AddressStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * The application context is used so the store never holds on to an activity.
     */
    public static AddressStore openAddressStore(Context context) {
        return new AddressStore(context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * A key written by putString cannot be read here; SharedPreferences throws ClassCastException
     * on a mismatched type.
     */
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Returns null when the key is absent. The type must match what putObject stored, or Gson may
     * fail to parse it.
     */
    public <T> T getObject(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    public void putObject(String key, Object value) {
        prefs.edit().putString(key, GSON.toJson(value)).apply();
    }
}
