/*
 * Adapts a named store from the shared store factory to the KeyValueStore interface by passing
 * every call on, unchanged, to that store. Set methods return this wrapper so calls can be
 * chained, while get, put, remove, contains and clear return whatever the underlying store gives.
 * Callbacks are wrapped so the underlying store's boolean result reaches the caller's callback.
 * FileStore.open creates instances of this class.
 */
package storage;

import android.os.Parcelable;

import com.didi.sdk.business.api.StoreApi;
import com.didi.sdk.business.api.StoreFactory;

public class DelegatingKeyValueStore extends FileStore {
    /**
     * The underlying store that handles every read and write; this is the only field, so the
     * wrapper keeps no data of its own.
     */
    public final StoreApi.Store delegate;

    public DelegatingKeyValueStore(String name) {
        // The factory is asked for the store once, by name, when the wrapper is built, and every
        // later call reuses this reference.
        delegate = StoreFactory.getInstance().getStore(name);
    }

    /**
     * The null check lets addCallback accept a null callback, in which case results are dropped
     * without an error.
     */
    public static void notifyCallback(KeyValueStore.BooleanCallback callback, boolean value) {
        if (callback != null) {
            callback.onResult(value);
        }
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public KeyValueStore setBoolean(String key, boolean value) {
        delegate.setBoolean(key, value);
        return this;
    }

    @Override
    public KeyValueStore setFloat(String key, float value) {
        delegate.setFloat(key, value);
        return this;
    }

    @Override
    public KeyValueStore setInt(String key, int value) {
        delegate.setInt(key, value);
        return this;
    }

    @Override
    public KeyValueStore setLong(String key, long value) {
        delegate.setLong(key, value);
        return this;
    }

    @Override
    public KeyValueStore setString(String key, String value) {
        delegate.setString(key, value);
        return this;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // The underlying store decides when defaultValue is returned, and the get methods below
        // add no check of their own.
        return delegate.getBoolean(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return delegate.getFloat(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return delegate.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return delegate.getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return delegate.getString(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        delegate.putBoolean(key, value);
    }

    @Override
    public void putFloat(String key, float value) {
        delegate.putFloat(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        delegate.putInt(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        delegate.putLong(key, value);
    }

    @Override
    public void putString(String key, String value) {
        delegate.putString(key, value);
    }

    @Override
    public <T extends Parcelable> KeyValueStore setParcelable(String key, T t) {
        delegate.setParcelable(key, t);
        return this;
    }

    @Override
    public <T extends Parcelable> void putParcelable(String key, T t) {
        delegate.putParcelable(key, t);
    }

    @Override
    public KeyValueStore setObject(String key, Object value) {
        delegate.setObject(key, value);
        return this;
    }

    @Override
    public void putObject(String key, Object object) {
        delegate.putObject(key, object);
    }

    @Override
    public Object getObject(String key, Object defaultObject) {
        return delegate.getObject(key, defaultObject);
    }

    @Override
    public <T extends Parcelable> T getParcelable(String key, T t) {
        // Because of type erasure this cast is not checked here, so a stored value of another
        // Parcelable type fails only where the caller uses it as T.
        return (T) delegate.getParcelable(key, t);
    }

    @Override
    public void remove(String key) {
        delegate.remove(key);
    }

    @Override
    public boolean contains(String key) {
        return delegate.contains(key);
    }

    @Override
    public void addCallback(final BooleanCallback booleanCallback) {
        // The caller's callback is adapted to the underlying store's own callback type, and each
        // result goes through notifyCallback, so a null callback is tolerated.
        delegate.addCallback(new StoreApi.BooleanCallback() {
            @Override
            public void onResult(boolean value) {
                notifyCallback(booleanCallback, value);
            }
        });
    }
}
