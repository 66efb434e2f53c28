/*
 * Stores per-user flags in a private SharedPreferences file: whether the voice assistant was used
 * during navigation, and when its guide was last shown. Each key is the user id followed by a
 * fixed suffix. One process-wide instance is shared through getInstance, and one editor serves all
 * writes.
 */
package n8;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录导航中语音助手的使用状态和引导展示时间
 */
public class VoiceAssistPrefs {

    public static final String PREFS_NAME = "map_setting_voice_assistant";
    public static final String KEY_USED_SUFFIX = "_IS_USED_VOICEASSIST_INNAV";
    public static final String KEY_LAST_SHOW_TIME_SUFFIX = "_LAST_SHOW_VOICEASSIST_GUIDE_TIME_INNAV";
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public VoiceAssistPrefs(Context context) {
        // Uses the application context, so the singleton keeps no reference to the calling
        // activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * volatile makes the double-checked locking in getInstance work, so no thread sees a partly
     * built instance.
     */
    public static volatile VoiceAssistPrefs instance = null;

    /**
     * Only the context of the first call builds the instance; contexts passed later are ignored.
     */
    public static VoiceAssistPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (VoiceAssistPrefs.class) {
                if (instance == null) {
                    instance = new VoiceAssistPrefs(context);
                }
            }
        }

        return instance;
    }

    public boolean isVoiceAssistUsed(String uid) {
        return prefs != null && prefs.getBoolean(uid + KEY_USED_SUFFIX, false);
    }

    /**
     * Returns 0 when nothing has been stored for this uid.
     */
    public long getLastShowTime(String uid) {
        if (null != prefs) {
            return prefs.getLong(uid + KEY_LAST_SHOW_TIME_SUFFIX, 0);
        }
        return 0;
    }

    public void setLastShowTime(String uid, long lastShowTime) {
        if (null != editor) {
            editor.putLong(uid + KEY_LAST_SHOW_TIME_SUFFIX, lastShowTime);
            commit();
        }
    }

    /**
     * apply writes asynchronously; each setter calls this right after its put, so each value is
     * written as it is set.
     */
    public final void commit() {
        if (null != editor) {
            editor.apply();
        }
    }

    public void setVoiceAssistUsed(String uid, boolean isUsed) {
        if (null != editor) {
            editor.putBoolean(uid + KEY_USED_SUFFIX, isUsed);
            commit();
        }
    }
}
