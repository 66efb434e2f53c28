/*
 * Keeps self-driving settings in one private SharedPreferences file, behind a lazily created
 * process-wide instance. City name, city id and the traffic-road switch use fixed keys. The
 * hot-activity show time, join time and show count are keyed by the current SDK user id followed
 * by a suffix. The voice-assist tips time, guide time, guide count and used flag are keyed by
 * keyPrefix followed by a suffix. Each value setter stages one entry in the shared editor and
 * applies it at once, and each getter returns a default while prefs is null.
 */
package app.lanlaren;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.nav.driving.sdk.params.SdkParams;

/**
 * 自驾偏好设置类
 */
public class LanlaRen {

    /**
     * Both classes use this same preferences file name, so LanlaRen and LocationPrefs read and
     * write one shared store, and equal key names address the same entries.
     */
    public static final String KEY_PREFS_NAME = "map_setting_galroto";
    public static final String KEY_CURRENT_CITY_NAME = "CURRENT_CITY_NAME";
    public static final String KEY_CURRENT_CITY_ID = "CURRENT_CITY_ID";
    public static final String KEY_OLD_LAST_SHOW = "old_self_driving_hotactivity_last_show";
    public static final String KEY_SELF_DRIVING_HOTACTIVITY_SHOW_TIMES = "old_self_driving_hotactivity_show_times";
    public static final String KEY_OLD_LAST_JOIN = "old_self_driving_hotactivity_last_join";
    public static final String KEY_OPEN_TRAFFIC_ROAD = "OPEN_TRAFFIC_ROAD";
    public static final String KEY_LAST_LATITUDE = "LAST_LATITUDE";
    public static final String KEY_LAST_LONGITUDE = "LAST_LONGITUDE";
    public static final String KEY_LAST_SHOW_VOICEASSIST_TIPS_TIME = "_LAST_SHOW_VOICEASSIST_TIPS_TIME";
    public static final String KEY_LAST_SHOW_VOICEASSIST_GUIDE_TIME = "_LAST_SHOW_VOICEASSIST_GUIDE_TIME";
    public static final String KEY_IS_USED_VOICEASSIST_SUFFIX = "_IS_USED_VOICEASSIST";
    public static final String KEY_SHOWED_VOICEASSIST_GUIDE_TIMES = "_SHOWED_VOICEASSIST_GUIDE_TIMES";

    /**
     * Holds the one object getInstance hands out; release sets it back to null, so the next
     * getInstance call builds a new one.
     */
    public static LanlaRen sInstance;

    public SharedPreferences prefs;

    /**
     * A single editor is created with prefs and reused by every value setter; once release nulls
     * it, those setters skip their write.
     */
    public SharedPreferences.Editor editor;

    // Prepended to the voice-assist keys; not initialised, so an unset prefix yields "null" in the key
    public String keyPrefix;

    /**
     * The preferences come from the application context in private mode, and the context itself is
     * not stored.
     */
    public LanlaRen(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(KEY_PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * The outer null test skips the lock once the instance exists, and the second test under the
     * class lock keeps two threads that both saw null from building two objects. Only the context
     * of the creating call is used; later contexts are ignored until release.
     */
    public static LanlaRen getInstance(Context contex) {
        if (sInstance == null) {
            synchronized (LanlaRen.class) {
                if (sInstance == null) {
                    sInstance = new LanlaRen(contex);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns "" both when no name was stored and after release.
     */
    public String getCityName() {
        if (null != prefs) {
            return prefs.getString(KEY_CURRENT_CITY_NAME, "");
        }
        return "";
    }

    /**
     * The key is the user id followed by the suffix, so user id "42" writes
     * "42old_self_driving_hotactivity_last_join". Each user keeps a separate join time, and
     * getLastJoinTime reads it back only under the same user id.
     */
    public void setLastJoinTime(long lastJoin) {
        if (editor != null) {
            String userId = SdkParams.getInstance().getUserInfo().getUserId();
            editor.putLong(userId + KEY_OLD_LAST_JOIN, lastJoin);
            applyEdits();
        }
    }

    /**
     * Defaults to true when the key is absent and after release, so the switch reads as on until
     * false is stored.
     */
    public boolean isOpenTrafficRoad() {
        if (null != prefs) {
            return prefs.getBoolean(KEY_OPEN_TRAFFIC_ROAD, true);
        }
        return true;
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

    /**
     * The key is keyPrefix plus the suffix, so prefix "u1" reads
     * "u1_LAST_SHOW_VOICEASSIST_GUIDE_TIME"; 0 means nothing stored or released.
     */
    public long getLastGuideShowTime() {
        long lastShowTime = 0;
        if (null != prefs) {
            lastShowTime = prefs.getLong(keyPrefix + KEY_LAST_SHOW_VOICEASSIST_GUIDE_TIME, 0);
        }
        return lastShowTime;
    }

    public int getShowedGuideTimes() {
        int showedTimes = 0;
        if (null != prefs) {
            showedTimes = prefs.getInt(keyPrefix + KEY_SHOWED_VOICEASSIST_GUIDE_TIMES, 0);
        }
        return showedTimes;
    }

    /**
     * apply updates the in-memory store at once and writes to disk in the background, so a getter
     * called right after a setter sees the new value. With a null editor, as after release,
     * nothing happens.
     */
    public final void applyEdits() {
        if (null != editor) {
            editor.apply();
        }
    }

    public long getLastJoinTime() {
        long time = 0;
        if (null != prefs) {
            String userId = SdkParams.getInstance().getUserInfo().getUserId();
            time = prefs.getLong(userId + KEY_OLD_LAST_JOIN, 0);
        }
        return time;
    }

    public void setCurrentCityId(String cityId) {
        if (null != editor) {
            editor.putString(KEY_CURRENT_CITY_ID, cityId);
            applyEdits();
        }
    }

    /**
     * Per-user count that is 0 for a user with no entry; callers read it here and store the new
     * count through setShowTimes.
     */
    public int getShowTimes() {
        if (prefs != null) {
            String userId = SdkParams.getInstance().getUserInfo().getUserId();
            return prefs.getInt(userId + KEY_SELF_DRIVING_HOTACTIVITY_SHOW_TIMES, 0);
        }
        return 0;
    }

    public void setLastTipsShowTime(long time) {
        if (editor != null) {
            editor.putLong(keyPrefix + KEY_LAST_SHOW_VOICEASSIST_TIPS_TIME, time);
            applyEdits();
        }
    }

    public boolean isVoiceAssistUsed() {
        boolean isUsed = false;
        if (null != prefs) {
            isUsed = prefs.getBoolean(keyPrefix + KEY_IS_USED_VOICEASSIST_SUFFIX, false);
        }
        return isUsed;
    }

    public void setShowedGuideTimes(int times) {
        if (editor != null) {
            editor.putInt(keyPrefix + KEY_SHOWED_VOICEASSIST_GUIDE_TIMES, times);
            applyEdits();
        }
    }

    public void setVoiceAssistUsed(boolean isUsed) {
        if (editor != null) {
            editor.putBoolean(keyPrefix + KEY_IS_USED_VOICEASSIST_SUFFIX, isUsed);
            applyEdits();
        }
    }

    public void setLastGuideShowTime(long lastShowTime) {
        if (editor != null) {
            editor.putLong(keyPrefix + KEY_LAST_SHOW_VOICEASSIST_GUIDE_TIME, lastShowTime);
            applyEdits();
        }
    }

    public void setShowTimes(int times) {
        if (null != editor) {
            String userId = SdkParams.getInstance().getUserInfo().getUserId();
            editor.putInt(userId + KEY_SELF_DRIVING_HOTACTIVITY_SHOW_TIMES, times);
            applyEdits();
        }
    }

    public long getLastShowTime() {
        long lastShowTime = 0;
        if (null != prefs) {
            String userId = SdkParams.getInstance().getUserInfo().getUserId();
            lastShowTime = prefs.getLong(userId + KEY_OLD_LAST_SHOW, 0);
        }
        return lastShowTime;
    }

    public void setOpenTrafficRoad(boolean isOpen) {
        if (null != editor) {
            editor.putBoolean(KEY_OPEN_TRAFFIC_ROAD, isOpen);
            applyEdits();
        }
    }

    /**
     * Changes only the voice-assist keys and only for later calls; values stored under an earlier
     * prefix stay in the file but are no longer addressed.
     */
    public void setKeyPrefix(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    /**
     * Edits are applied before the editor is dropped. Afterwards this object's getters return
     * their defaults and its setters do nothing, while getInstance creates a fresh object on the
     * same file.
     */
    public void release() {
        applyEdits();
        editor = null;
        prefs = null;
        sInstance = null;
    }

    public void setLastShowTime(long lastShowTime) {
        if (null != editor) {
            String userId = SdkParams.getInstance().getUserInfo().getUserId();
            editor.putLong(userId + KEY_OLD_LAST_SHOW, lastShowTime);
            applyEdits();
        }
    }

    public long getLastTipsShowTime() {
        long lastShowTime = 0;
        if (null != prefs) {
            lastShowTime = prefs.getLong(keyPrefix + KEY_LAST_SHOW_VOICEASSIST_TIPS_TIME, 0);
        }
        return lastShowTime;
    }
}
