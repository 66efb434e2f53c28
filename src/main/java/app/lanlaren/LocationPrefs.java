/*
 * Stores city name and id, the traffic-road switch, the last known coordinates and the
 * voice-assist tips time, guide time, guide count and used flag in a private SharedPreferences
 * file, behind a lazily created singleton. Coordinates are written as two strings and rebuilt into
 * a LatLng only when both are present. Voice-assist keys are keyPrefix followed by a suffix, so
 * setKeyPrefix decides which entries those methods address. Value setters stage into one editor
 * and apply at once, and getters return defaults once release has cleared prefs.
 */
package app.lanlaren;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.map.outer.model.LatLng;

/**
 * This is the same store and key set as LanlaRen, plus the last known location. It has no
 * per-user keys.
 */
public class LocationPrefs {
    public static final String KEY_PREFS_NAME = "map_setting_galroto";
    public static final String KEY_CURRENT_CITY_NAME = "CURRENT_CITY_NAME";
    public static final String KEY_CURRENT_CITY_ID = "CURRENT_CITY_ID";
    public static final String KEY_OPEN_TRAFFIC_ROAD = "OPEN_TRAFFIC_ROAD";
    public static final String KEY_LAST_LATITUDE = "LAST_LATITUDE";
    public static final String KEY_LAST_LONGITUDE = "LAST_LONGITUDE";
    public static final String KEY_LAST_SHOW_VOICEASSIST_TIPS_TIME = "_LAST_SHOW_VOICEASSIST_TIPS_TIME";
    public static final String KEY_LAST_SHOW_VOICEASSIST_GUIDE_TIME = "_LAST_SHOW_VOICEASSIST_GUIDE_TIME";
    public static final String KEY_IS_USED_VOICEASSIST_SUFFIX = "_IS_USED_VOICEASSIST";
    public static final String KEY_SHOWED_VOICEASSIST_GUIDE_TIMES = "_SHOWED_VOICEASSIST_GUIDE_TIMES";

    /**
     * Set by getInstance and cleared by release, so the next getInstance after a release builds a
     * new object.
     */
    public static LocationPrefs instance;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public String keyPrefix;

    /**
     * The file name matches LanlaRen, so city, traffic and voice-assist values written here
     * are seen there too.
     */
    public LocationPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(KEY_PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * The first null test avoids the lock once the object exists, and the second test under the
     * class lock keeps racing callers from creating two. Only the creating call's context is used.
     */
    public static LocationPrefs getInstance(Context contex) {
        if (instance == null) {
            synchronized (LocationPrefs.class) {
                if (instance == null) {
                    instance = new LocationPrefs(contex);
                }
            }
        }
        return instance;
    }

    public String getCityName() {
        if (null != prefs) {
            return prefs.getString(KEY_CURRENT_CITY_NAME, "");
        }

        return "";
    }

    public void setCurrentCityName(String cityName) {
        if (null != editor) {
            editor.putString(KEY_CURRENT_CITY_NAME, cityName);
            applyEdits();
        }
    }

    public String getCurrentCityId() {
        if (null != prefs) {
            return prefs.getString(KEY_CURRENT_CITY_ID, "");
        }

        return "";
    }

    public void setCurrentCityId(String cityId) {
        if (null != editor) {
            editor.putString(KEY_CURRENT_CITY_ID, cityId);
            applyEdits();
        }
    }

    /**
     * Defaults to true when the key is absent and after release.
     */
    public boolean isOpenTrafficRoad() {
        if (null != prefs) {
            return prefs.getBoolean(KEY_OPEN_TRAFFIC_ROAD, true);
        }

        return true;
    }

    public void setOpenTrafficRoad(boolean isOpen) {
        if (null != editor) {
            editor.putBoolean(KEY_OPEN_TRAFFIC_ROAD, isOpen);
            applyEdits();
        }
    }

    // Stages the values in the editor and applies them
    public void setLastLocation(LatLng latLng) {
        // A null location is ignored, so the coordinates stored earlier stay in place.
        if (latLng == null) {
            return;
        }

        // This checks prefs but then writes through editor. The coordinates are applied here
        // like the other setters.
        if (null != prefs) {
            // String.valueOf gives the shortest text that parses back to the same double, so 39.9
            // is stored as "39.9" and read back unchanged.
            editor.putString(KEY_LAST_LATITUDE, String.valueOf(latLng.latitude));
            editor.putString(KEY_LAST_LONGITUDE, String.valueOf(latLng.longitude));
            applyEdits();
        }
    }

    public LatLng getLastLocation() {
        if (null != prefs) {
            // Both keys default to "", so a location that was never saved, or has only one
            // coordinate, yields null rather than a LatLng at 0,0.
            String latitude = prefs.getString(KEY_LAST_LATITUDE, "");
            String longtitude = prefs.getString(KEY_LAST_LONGITUDE, "");

            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longtitude)) {
                // Double.valueOf throws NumberFormatException if a stored string is not a number;
                // text written by setLastLocation parses back, including "NaN" and "Infinity".
                double lat = Double.valueOf(latitude);
                double longt = Double.valueOf(longtitude);
                return new LatLng(lat, longt);
            }
        }

        return null;
    }

    /**
     * The tips, guide and voice-assist keys are shared with LanlaRen when both objects use the
     * same keyPrefix.
     */
    public void setLastTipsShowTime(long lastShowTime) {
        if (editor != null) {
            editor.putLong(keyPrefix + KEY_LAST_SHOW_VOICEASSIST_TIPS_TIME, lastShowTime);
            applyEdits();
        }
    }

    /**
     * Returns 0 when nothing is stored under the current prefix or after release.
     */
    public long getLastTipsShowTime() {
        long lastShowTime = 0;
        if (null != prefs) {
            lastShowTime = prefs.getLong(keyPrefix + KEY_LAST_SHOW_VOICEASSIST_TIPS_TIME, 0);
        }
        return lastShowTime;
    }

    public boolean isVoiceAssistUsed() {
        boolean isUsed = false;
        if (null != prefs) {
            isUsed = prefs.getBoolean(keyPrefix + KEY_IS_USED_VOICEASSIST_SUFFIX, false);
        }
        return isUsed;
    }

    public void setVoiceAssistUsed(boolean isUsed) {
        if (editor != null) {
            editor.putBoolean(keyPrefix + KEY_IS_USED_VOICEASSIST_SUFFIX, isUsed);
            applyEdits();
        }
    }

    /**
     * The count sits under keyPrefix plus the suffix, so changing the prefix starts again from 0.
     */
    public int getShowedGuideTimes() {
        int showedTimes = 0;
        if (null != prefs) {
            showedTimes = prefs.getInt(keyPrefix + KEY_SHOWED_VOICEASSIST_GUIDE_TIMES, 0);
        }
        return showedTimes;
    }

    public void setShowedGuideTimes(int times) {
        if (editor != null) {
            editor.putInt(keyPrefix + KEY_SHOWED_VOICEASSIST_GUIDE_TIMES, times);
            applyEdits();
        }
    }

    public long getLastGuideShowTime() {
        long lastShowTime = 0;
        if (null != prefs) {
            lastShowTime = prefs.getLong(keyPrefix + KEY_LAST_SHOW_VOICEASSIST_GUIDE_TIME, 0);
        }
        return lastShowTime;
    }

    public void setLastGuideShowTime(long lastShowTime) {
        if (editor != null) {
            editor.putLong(keyPrefix + KEY_LAST_SHOW_VOICEASSIST_GUIDE_TIME, lastShowTime);
            applyEdits();
        }
    }

    /**
     * The constructor does not set the prefix, so until this is called it is null and keys begin
     * with the text "null".
     */
    public void setKeyPrefix(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    /**
     * Pending edits are applied before the editor is dropped.
     */
    public void release() {
        applyEdits();
        editor = null;
        prefs = null;
        // Callers still holding this object get defaults from now on, and the next getInstance
        // creates a new one.
        instance = null;
    }

    /**
     * apply updates memory at once and disk in the background; with a null editor nothing happens.
     */
    public final void applyEdits() {
        if (null != editor) {
            editor.apply();
        }
    }

}
