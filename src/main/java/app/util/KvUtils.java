/*
 * Wraps MMKV as a key-value store under one fixed instance ID; every operation is a no-op or
 * returns null until init succeeds. init sets the static initialized flag only if MMKV.initialize
 * returns without throwing. Every other method checks that flag first and then fetches the store
 * through getStore. Byte writes, byte reads, Parcelable writes and removals all reject an empty
 * key and log it at debug level.
 */
package app.util;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class KvUtils {
    public static final String TAG = "KVUtils";
    /**
     * Static state shared by all methods; once true it is never reset here.
     */
    public static boolean initialized = false;

    public static void init(Context context) {
        try {
            MMKV.initialize(context);
            // Reached only if initialize did not throw, so a failed init leaves every later call
            // inert.
            initialized = true;
        } catch (Exception ignored) {
        }
    }

    public static MMKV getStore() {
        if (!initialized) {
            return null;
        }

        // The store is looked up by this fixed ID on every call rather than kept in a field.
        return MMKV.mmkvWithID("security_tracker_mmkv");
    }

    public static void putBytes(String key, byte[] value) {
        if (!initialized) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            SecurityLog.d(TAG, "key is empty");
            return;
        }
        MMKV mmkv = getStore();
        if (mmkv != null) {
            mmkv.encode(key, value);
        }
    }

    public static byte[] getBytes(String key) {
        if (!initialized) {
            return null;
        }

        if (TextUtils.isEmpty(key)) {
            SecurityLog.d(TAG, "key is empty");
            return null;
        }
        MMKV mmkv = getStore();
        if (mmkv != null) {
            // A missing key yields the null passed as the default.
            return mmkv.decodeBytes(key, null);
        }
        return null;
    }

    public static void putParcelable(String key, Parcelable value) {
        if (!initialized) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            SecurityLog.d(TAG, "key is empty");
            return;
        }
        MMKV mmkv = getStore();
        if (mmkv != null) {
            mmkv.encode(key, value);
        }
    }

    /**
     * Unlike the other accessors, this one skips the empty-key check and passes the key straight
     * to MMKV.
     */
    public static Parcelable getParcelable(String key, Class tClass) {
        if (!initialized) {
            return null;
        }

        MMKV mmkv = getStore();
        if (mmkv != null) {
            return mmkv.decodeParcelable(key, tClass);
        }
        return null;
    }

    public static void remove(String key) {
        if (!initialized) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            SecurityLog.d(TAG, "key is empty");
            return;
        }

        MMKV mmkv = getStore();
        if (mmkv != null) {
            mmkv.removeValueForKey(key);
        }
    }
}
