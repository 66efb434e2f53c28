/*
 * Wraps a named key-value storage from StorageProvider with typed getters and setters, and stores
 * objects as Base64 text of their Java serialization. Subclasses supply the storage name through
 * getPrefName, which the constructor calls before the subclass's own constructor body runs, so it
 * must not depend on subclass fields. An empty name falls back to the class's simple name. Strings
 * follow one rule everywhere: setting an empty or null string removes the key instead of storing
 * it, so a later getString returns the caller's default.
 */
package prefs;

import android.util.Base64;

import com.didi.sdk.business.api.StorageProvider;
import com.didi.sdk.business.api.StorageApi;
import com.peltelin.driver.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public abstract class PrefsBase {
    public StorageApi.Storage prefs;

    public PrefsBase() {
        String prefName = getPrefName();
        if (StringUtil.isEmpty(prefName)) {
            prefName = getClass().getSimpleName();
        }
        // The storage handle is fixed here once; every other method reads or writes through it.
        prefs = StorageProvider.getInstance().getStorage(prefName);
    }

    public abstract String getPrefName();

    public float getFloat(String key, float defaultParam) {
        return prefs.getFloat(key, defaultParam);
    }

    public int getInt(String key, int defaultParam) {
        return prefs.getInt(key, defaultParam);
    }

    public void setFloat(String key, float value) {
        prefs.putFloat(key, value);
    }

    public void setString(String key, String value) {
        if (!StringUtil.isEmpty(value)) {
            prefs.putString(key, value);
        } else {
            prefs.remove(key);
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    // Reads an object stored as a Base64-encoded Java serialization.
    public Object getObject(String key) {
        ByteArrayInputStream dataInputStream = null;
        ObjectInputStream ois = null;
        Object object = null;
        try {
            String base = getString(key, "");
            // A missing or empty key returns null without attempting to decode.
            if (StringUtil.isEmpty(base)) {
                return null;
            }
            // Flag 0 is Base64.DEFAULT, the same flag setObject encodes with, so values
            // round-trip.
            byte[] data = Base64.decode(base, 0);
            if (data != null) {
                dataInputStream = new ByteArrayInputStream(data);
                ois = new ObjectInputStream(dataInputStream);
                object = ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed on every path, each in its own try so one failing close does
            // not skip the other.
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return object;
    }

    public void setInt(String key, int value) {
        prefs.putInt(key, value);
    }

    public void clear() {
        prefs.clear();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs.putBoolean(key, value);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void remove(String key) {
        prefs.remove(key);
    }

    // Stores the object as a Base64-encoded Java serialization; null removes the key.
    public void setObject(String key, Object object) {
        // Passing null goes through setString, which removes the key, so getObject then returns
        // null.
        if (object == null) {
            setString(key, null);
            return;
        }

        ByteArrayOutputStream dataStream = null;
        ObjectOutputStream oos = null;
        try {
            dataStream = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(dataStream);
            oos.writeObject(object);
            setString(key, Base64.encodeToString(dataStream.toByteArray(), 0));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (dataStream != null) {
                try {
                    dataStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lets callers tell a stored value from a getter that merely returned its default.
     */
    public boolean containsKey(String key) {
        return prefs.containsKey(key);
    }

    public void setLong(String key, long value) {
        prefs.putLong(key, value);
    }
}
