/*
 * Stores map-related settings in one private SharedPreferences file, reached through a lazily
 * created shared instance. The audio-denied flag is one value for the whole app. The voice-assist
 * wake-up flag is keyed per user by putting the current user's id in front of the key, so each
 * account reads and writes its own value. Writes go through apply, which saves in the background.
 */
package i6;

import android.content.Context;
import android.content.SharedPreferences;

import account.AccountManager;

/**
 * 存储地图设置信息
 */
public class MapSettingStore {

    public static final String PREFS_NAME = "map_setting_galroto";//存储文件
    public static MapSettingStore mInstance;
    public SharedPreferences mSharedPreferences;
    /**
     * A single editor is reused by every setter, and each put is followed by apply.
     */
    public SharedPreferences.Editor mEditor;
    public static final String KEY_AUDIO_DENIED = "audio_denied";
    public static final String KEY_VOICE_ASSIST_WAKEUP = "VOICEASSIST_IS_WAKEUP";

    public MapSettingStore(Context context) {
        mSharedPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    /**
     * Created once; later calls ignore their context argument.
     */
    public static MapSettingStore getInstance(Context context) {
        if (mInstance == null) {
            synchronized (MapSettingStore.class) {
                if (mInstance == null) {
                    mInstance = new MapSettingStore(context);
                }
            }
        }
        return mInstance;
    }

    public boolean isVoiceAssistWakeup() {
        // The key is the user id followed by VOICEASSIST_IS_WAKEUP; a user with no stored value
        // reads false.
        String userId = AccountManager.getInstance().getCurrentUser().getUserId();
        if (mSharedPreferences != null) {
            return mSharedPreferences.getBoolean(userId + KEY_VOICE_ASSIST_WAKEUP, false);
        }
        return false;
    }


    public void setAudioDenied(boolean denied) {
        if (mEditor != null) {
            mEditor.putBoolean(KEY_AUDIO_DENIED, denied);
            mEditor.apply();
        }
    }

    public boolean isAudioDenied() {
        if (mSharedPreferences != null) {
            return mSharedPreferences.getBoolean(KEY_AUDIO_DENIED, false);
        }
        return false;
    }

    public void setVoiceAssistWakeup(boolean isWakeup) {
        String userId = AccountManager.getInstance().getCurrentUser().getUserId();
        if (mEditor != null) {
            mEditor.putBoolean(userId + KEY_VOICE_ASSIST_WAKEUP, isWakeup);
            mEditor.apply();
        }
    }

}
