/*
 * Keeps a process-wide, thread-safe map from a URL's host plus path to a string value, so query
 * string, scheme, port and fragment never affect a lookup. put, get and remove all build the key
 * through normalizeKey and do nothing for an empty URL.
 */
package app.net3;

import android.text.TextUtils;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ParamEncoder {
    public static final String DIDI_HEADER_RID = "didi-header-rid";

    public static final Map<String, String> cache = new ConcurrentHashMap<>();

    public static void remove(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String key = normalizeKey(url);
        cache.remove(key);
    }

    public static void put(String url, String rd) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String key = normalizeKey(url);
        // ConcurrentHashMap rejects null values, so a null rd throws NullPointerException here.
        cache.put(key, rd);
    }

    public static String normalizeKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            URL u = new URL(url);
            // Only host and path form the key: host api with path /v1/x and any query gives
            // api/v1/x.
            return u.getHost() + u.getPath();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String get(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String key = normalizeKey(url);
        return cache.get(key);
    }

}
