/*
 * Returns one random UUID per install, made on the first call and stored in private preferences,
 * so every later call returns the same text.
 */
package appuniid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * This install's unique id: made on first use and kept in the app's preferences.
 */
public final class AppUniIdUtil {

    static final String PREFS = "app_uni_id";
    static final String KEY = "id";

    private AppUniIdUtil() {
    }

    /**
     * synchronized so that two first calls can't each make a different id; apply writes to disk
     * later, but the next read already sees the id.
     */
    public static synchronized String getAppUniId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
