/*
 * Wraps one private preferences file holding a city list version and a one-time reminder flag. The
 * editor is created once with the preferences and reused by both setters. Each setter saves at
 * once through apply, which writes to disk asynchronously.
 */
package app.citydata;

import android.content.Context;
import android.content.SharedPreferences;

public class MapSugConfig {
    public static final String configFileName = "map_sug__config";
    public static final String cityListVersionKey = "city_list_version";
    public static final String firstRemindKey = "REC_END_VA_FIRSTREMIND";
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public MapSugConfig(Context context) {
        this.prefs = context.getSharedPreferences(configFileName, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    public boolean isFirstRemind() {
        // Reads false until setFirstRemind stores true, and nothing here clears it again.
        return this.prefs != null ? this.prefs.getBoolean(firstRemindKey, false) : false;
    }

    public void setCityListVersion(int cityListVersion) {
        if (this.editor != null) {
            this.editor.putInt(cityListVersionKey, cityListVersion);
            commitEdit();
        }
    }

    public int getCityListVersion() {
        // -1 means no version has been stored yet.
        return this.prefs != null ? this.prefs.getInt(cityListVersionKey, -1) : -1;
    }

    public final void commitEdit() {
        this.editor.apply();
    }

    public void setFirstRemind() {
        if (this.editor != null) {
            this.editor.putBoolean(firstRemindKey, true);
            commitEdit();
        }
    }
}
