/*
 * Reads and writes single values in the private domain_service preferences, picking the typed
 * getter or putter by the runtime class of the default or the value. get and put match only when a
 * key keeps one type: reading a key stored as a Long with an Integer default throws
 * ClassCastException from SharedPreferences.
 */
package domainutil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The domain service's values in the app's preferences. A value is read as the type of its
 * default (String, Integer, Long, Float or Boolean).
 */
public final class SpStore {
    public static final String NAME = "domain_service";

    private SpStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Example: get(ctx, "k", 0) returns an Integer and get(ctx, "k", 0L) a Long; a Double default
     * falls to the String branch and is read back as its text.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // A null default reads as a String with a null fallback, so a missing key gives null.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /** Whether the value was written. */
    public static boolean put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Other types, such as Double, are stored as their toString text; a null value writes
            // a null string, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes on the calling thread before returning, and its success flag is this
        // method's result.
        return editor.commit();
    }
}
