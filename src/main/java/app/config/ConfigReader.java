/*
 * Reads typed configuration values from a private SharedPreferences file, keeping each value it
 * finds in an in-memory map that it shares with the singleton ConfigWriter. Each typed getter
 * checks that map first. It falls back to the preferences only when the key is present there,
 * caches what it reads, and otherwise returns the caller's default. Because the writer puts new
 * values into the same map, a value written through it is returned here at once, before it reaches
 * the preferences.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 通用配置读取类
 */
public class ConfigReader {
    public ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();
    public SharedPreferences prefs;
    public ConfigWriter writer;
    public static ConfigReader instance;

    /**
     * Hands this reader's editor and cache map to the writer; the writer is a singleton, so a
     * later reader replaces both.
     */
    public ConfigReader(Context context) {
        prefs = context.getSharedPreferences("imconfig", Context.MODE_PRIVATE);
        writer = ConfigWriter.getInstance();
        writer.setEditor(prefs.edit());
        writer.setValues(cache);
    }


    /**
     * Cached entries may be boxed as any type, so they are turned into text and parsed: a cached
     * 1.5f becomes "1.5" and parses back to 1.5. The int default is widened to float.
     */
    public float getFloat(String key, int defaultValue) {
        Object value = cache.get(key);
        if (value != null) {
            return Float.parseFloat(String.valueOf(value));
        }

        // Float.MIN_VALUE marks a value that was not read from the preferences, and the return
        // then picks the default.
        float v = Float.MIN_VALUE;
        if (prefs.contains(key)) {
            v = prefs.getFloat(key, defaultValue);
            cache.put(key, v);
        }
        return v != Float.MIN_VALUE ? v : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        Object value = cache.get(key);
        if (value != null) {
            return Integer.parseInt(String.valueOf(value));
        }

        int v = Integer.MIN_VALUE;
        if (prefs.contains(key)) {
            v = prefs.getInt(key, defaultValue);
            cache.put(key, v);
        }

        return v != Integer.MIN_VALUE ? v : defaultValue;
    }

    public ConfigWriter getWriter() {
        return writer;
    }

    public long getLong(String key, long defaultValue) {
        Object value = cache.get(key);
        if (value != null) {
            return Long.parseLong(String.valueOf(value));
        }

        long v = Long.MIN_VALUE;
        if (prefs.contains(key)) {
            v = prefs.getLong(key, defaultValue);
            cache.put(key, v);

        }

        return v != Long.MIN_VALUE ? v : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = cache.get(key);
        if (value != null) {
            return Boolean.parseBoolean(String.valueOf(value));
        }

        if (prefs.contains(key)) {
            defaultValue = prefs.getBoolean(key, defaultValue);
            cache.put(key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * Reads straight from the preferences and neither consults nor fills the cache.
     */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }


    public long getLongOrDefault(String key, int defaultValue) {
        Object value = cache.get(key);
        if (value != null) {
            return Long.parseLong(String.valueOf(value));
        }

        long v = Long.MIN_VALUE;
        if (prefs.contains(key)) {
            v = prefs.getLong(key, defaultValue);
            cache.put(key, v);
        }

        return v == Long.MIN_VALUE ? defaultValue : v;
    }

    public String getStringOrDefault(String key, String defaultValue) {
        Object value = cache.get(key);
        if (value != null) {
            return String.valueOf(value);
        }

        String v = null;
        if (prefs.contains(key)) {
            v = prefs.getString(key, defaultValue);
            if (v != null) {
                cache.put(key, v);

            }
        }

        return v != null ? v : defaultValue;
    }
}
