/*
 * Contract for a key-value store with typed access to primitives, strings, Parcelables and untyped
 * objects, plus remove, contains, clear and registration of a boolean-result callback.
 */
package storage;

import android.os.Parcelable;

public interface KeyValueStore {
    void clear();

    /**
     * Set methods return the store so calls can be chained, while the matching put methods return
     * nothing.
     */
    KeyValueStore setBoolean(final String key, final boolean value);

    KeyValueStore setFloat(final String key, final float value);

    KeyValueStore setInt(final String key, final int value);

    KeyValueStore setLong(final String key, final long value);

    KeyValueStore setString(final String key, final String value);

    /**
     * Each getter takes a defValue that the implementation can fall back on.
     */
    boolean getBoolean(final String key, final boolean defValue);

    float getFloat(final String key, final float defValue);

    int getInt(final String key, final int defValue);

    long getLong(final String key, final long defValue);

    String getString(final String key, final String defValue);

    void putBoolean(final String key, final boolean value);

    void putFloat(final String key, final float value);

    void putInt(final String key, final int value);

    void putLong(final String key, final long value);

    void putString(final String key, final String value);

    <T extends Parcelable> KeyValueStore setParcelable(final String key, final T value);

    <T extends Parcelable> T getParcelable(final String key, final T defValue);

    <T extends Parcelable> void putParcelable(final String key, final T value);

    /**
     * The Object methods are deprecated, so new code should use the typed or Parcelable methods.
     */
    @Deprecated
    KeyValueStore setObject(final String key, final Object value);

    @Deprecated
    void putObject(final String key, final Object value);

    @Deprecated
    Object getObject(final String key, final Object defValue);

    void remove(final String key);

    boolean contains(final String key);

    void addCallback(final BooleanCallback callback);

    /**
     * Receives one boolean result from the store, and DelegatingKeyValueStore forwards this result
     * from the underlying store's own callback type.
     */
    public interface BooleanCallback {
        void onResult(final boolean value);
    }
}
