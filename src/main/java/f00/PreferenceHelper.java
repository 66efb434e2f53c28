/*
 * Wraps a private SharedPreferences file with a single editor made in the constructor, and put,
 * remove and clear queue changes on that shared editor, so nothing is written until apply(). Reads
 * choose a getter from the runtime type of the default value, and types other than String,
 * Integer, Boolean, Float and Long are logged and ignored. When the preferences could not be
 * obtained, reads return null or an empty map and writes do nothing.
 */
package f00;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class PreferenceHelper {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PreferenceHelper(Context context, String file) {
        prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (prefs != null) {
            editor = prefs.edit();
        }
    }

    /**
     * 检测是否存在某个键值
     */
    public boolean contains(String name) {
        if (prefs == null) {
            return false;
        }
        return prefs.contains(name);
    }

    /**
     * The default's type picks the getter: get("k", 5) returns an Integer from getInt, while a
     * Double or null default is logged and yields null.
     */
    public Object get(String name, Object defaultVal) {
        if (prefs == null) {
            return null;
        }
        if (defaultVal instanceof String) {
            return prefs.getString(name, (String) defaultVal);
        }
        if (defaultVal instanceof Integer) {
            return prefs.getInt(name, (Integer) defaultVal);
        }
        if (defaultVal instanceof Boolean) {
            return prefs.getBoolean(name, (Boolean) defaultVal);
        }
        if (defaultVal instanceof Float) {
            return prefs.getFloat(name, (Float) defaultVal);
        }
        if (defaultVal instanceof Long) {
            return prefs.getLong(name, (Long) defaultVal);
        }
        String simpleName = defaultVal != null ? defaultVal.getClass().toString() : null;
        ErrorLogger.logError(new RuntimeException("sp not support " + simpleName));
        return null;
    }

    public PreferenceHelper clear() {
        if (editor != null) {
            editor.clear();
        }
        return this;
    }

    /**
     * 遗留的API，context未使用，等同于 {@link #getAll()}
     */
    @Deprecated
    public Map<String, ?> getAllLegacy(Context context) {
        return getAll();
    }

    public void apply() {
        if (editor != null) {
            editor.apply();
        }
    }

    /**
     * An unsupported value is logged and not stored, yet this is still returned so chained calls
     * carry on.
     */
    public PreferenceHelper put(@NonNull String key, @NonNull Object value) {
        if (editor == null) {
            return this;
        }
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            String simpleName = value != null ? value.getClass().toString() : null;
            ErrorLogger.logError(new RuntimeException("sp not support " + simpleName));
        }
        return this;
    }

    /**
     * 获取全部键值，未初始化时返回空Map
     *
     * @return 全部键值
     */
    public Map<String, ?> getAll() {
        if (prefs == null) {
            return new HashMap<>();
        }
        return prefs.getAll();
    }

    public PreferenceHelper remove(String name) {
        if (editor != null) {
            editor.remove(name);
        }
        return this;
    }

    /**
     * The cast is unchecked and T comes from the default, so a null result from get, such as an
     * unsupported type, makes this return null even for a non-null default.
     */
    public <T> T getTyped(String name, T defaultVal) {
        return (T) get(name, defaultVal);
    }
}
