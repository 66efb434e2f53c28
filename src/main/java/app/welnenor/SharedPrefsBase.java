/*
 * Base for typed reads from one private SharedPreferences file whose name each subclass supplies.
 * Every getter delegates straight to that file and returns the given default when the key is
 * absent.
 */
package app.welnenor;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.tools.utils.TextUtil;

public abstract class SharedPrefsBase {

    public SharedPreferences prefs;

    public SharedPrefsBase(Context context) {
        String name = getPrefsName();
        // getPrefsName runs in this constructor before subclass fields are initialized; a blank
        // result falls back to the runtime subclass's simple class name.
        if (TextUtil.isBlankText(name)) {
            name = getClass().getSimpleName();
        }
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String what, int defValue) {
        return prefs.getInt(what, defValue);
    }

    public long getLong(String what, long defValue) {
        return prefs.getLong(what, defValue);
    }

    public float getFloat(String what, float defValue) {
        return prefs.getFloat(what, defValue);
    }

    public String getString(String what, String defValue) {
        return prefs.getString(what, defValue);
    }

    public boolean getBoolean(String what, boolean defValue) {
        return prefs.getBoolean(what, defValue);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public abstract String getPrefsName();

}
