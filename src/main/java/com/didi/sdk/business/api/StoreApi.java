package com.didi.sdk.business.api;

import android.os.Parcelable;

/**
 * The platform's named key-value store, as storage.DelegatingKeyValueStore forwards to it.
 */
public final class StoreApi {
    private StoreApi() {
    }

    /** Hears the store's result: true once a write has been kept. */
    public interface BooleanCallback {
        void onResult(boolean value);
    }

    /** One named store; the set and put methods write, the getters return the default when the key is absent. */
    public interface Store {
        void clear();

        Store setBoolean(String key, boolean value);

        Store setFloat(String key, float value);

        Store setInt(String key, int value);

        Store setLong(String key, long value);

        Store setString(String key, String value);

        boolean getBoolean(String key, boolean defValue);

        float getFloat(String key, float defValue);

        int getInt(String key, int defValue);

        long getLong(String key, long defValue);

        String getString(String key, String defValue);

        void putBoolean(String key, boolean value);

        void putFloat(String key, float value);

        void putInt(String key, int value);

        void putLong(String key, long value);

        void putString(String key, String value);

        <T extends Parcelable> Store setParcelable(String key, T value);

        <T extends Parcelable> void putParcelable(String key, T value);

        <T extends Parcelable> Parcelable getParcelable(String key, T defValue);

        Store setObject(String key, Object value);

        void putObject(String key, Object value);

        Object getObject(String key, Object defValue);

        void remove(String key);

        boolean contains(String key);

        void addCallback(BooleanCallback callback);
    }
}
