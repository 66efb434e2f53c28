/*
 * Reads and changes the music stream volume and the system screen brightness for a given context.
 * Volume calls use the AudioManager fetched in the constructor, and they return VALUE_WRONG or
 * false when there is no context or the call throws. Each brightness write first passes
 * canChangeBrightness. That check needs a context, permission to write system settings and manual
 * brightness mode. Step changes read the current value, move it by 10 and clamp it to 0..255
 * before writing it back.
 */
package i6;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

import com.peltelin.driver.util.SystemServiceUtil;

import logging.AppLogger;

public class SystemSettings {
    public static final String TAG = "AppSettingManager";

    // 最大亮度值
    public static final int MAX_BRIGHTNESS = 255;
    // 最小亮度值
    public static final int MIN_BRIGHTNESS = 0;
    // 不存在的数值，可能打开空指针，可能无法获取当前系统的值
    public static final int VALUE_WRONG = -1;

    /**
     * Null when constructed with a null context; every volume method checks for that.
     */
    public final AudioManager audioManager;
    public final Context context;

    /**
     * 系统属性接口，持有了传入的上下文，务必在不需要获取系统属性的时候释放当前对象，否则有内存泄漏的问题
     *
     * @param context 上下文，可为null
     */
    public SystemSettings(Context context) {
        this.context = context;
        if (context != null) {
            this.audioManager = (AudioManager) SystemServiceUtil.getSystemService(context, Context.AUDIO_SERVICE);
        } else {
            this.audioManager = null;
        }
    }

    /**
     * Returns the music stream volume, or VALUE_WRONG (-1) when there is no AudioManager or the
     * call throws.
     */
    public int getCurrentVolume() {
        try {
            if (audioManager != null) {
                return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        } catch (RuntimeException e) {
            AppLogger.getInstance().log(TAG, "getCurrentVolume RuntimeException");
        }
        return VALUE_WRONG;
    }

    /**
     * Returns the music stream maximum, or VALUE_WRONG when there is no AudioManager or the call
     * throws.
     */
    public int getMaxVolume() {
        try {
            if (audioManager != null) {
                return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            }
        } catch (RuntimeException e) {
            AppLogger.getInstance().log(TAG, "getMaxVolume RuntimeException");
        }
        return VALUE_WRONG;
    }

    /**
     * Raises brightness by 10, clamped at 255, so 250 becomes 255 rather than 260. Returns false
     * when changes are not allowed or the current value can't be read; otherwise returns the
     * result of the settings write.
     */
    public boolean increaseBrightness() {
        if (!canChangeBrightness()) {
            return false;
        }
        //亮度范围为0-255
        int screenBrightness = getCurrentBrightness();
        if (screenBrightness == VALUE_WRONG) {
            return false;
        }
        screenBrightness += 10;
        if (screenBrightness > 255) {
            screenBrightness = 255;
        }
        // context is non-null here because canChangeBrightness returned true.
        return Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, screenBrightness);
    }

    /**
     * Lowers the music volume by one system step and shows the volume UI; false without an
     * AudioManager or on a runtime error.
     */
    public boolean setVolumeDown() {
        if (audioManager != null) {
            try {
                //降低音量
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            } catch (RuntimeException e) {
                AppLogger.getInstance().log(TAG, "setVolumeDown RuntimeException");
            }
        }
        return false;
    }

    public boolean setBrightnessMax() {
        if (!canChangeBrightness()) {
            return false;
        }
        return Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS);
    }

    public boolean setBrightnessMin() {
        if (!canChangeBrightness()) {
            return false;
        }
        return Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, MIN_BRIGHTNESS);
    }

    /**
     * Raises the music volume by one system step and shows the volume UI; false without an
     * AudioManager or on a runtime error.
     */
    public boolean setVolumeUp() {
        if (audioManager != null) {
            try {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            } catch (RuntimeException e) {
                AppLogger.getInstance().log(TAG, "setVolumeUp RuntimeException");
            }
        }
        return false;
    }

    /**
     * True only when a context exists, the app may write system settings, and the brightness mode
     * is not automatic; a missing mode setting counts as not allowed.
     */
    public final boolean canChangeBrightness() {
        if (null == context) {
            AppLogger.getInstance().log(TAG, "canChangeBrightness null==context");
            return false;
        }
        //是否有修改系统设置的权限
        if (!Settings.System.canWrite(context)) {
            AppLogger.getInstance().log(TAG, "canChangeBrightness can not write settings");
            return false;
        }

        //判断是否开启了自动亮度
        try {
            if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)) {
                AppLogger.getInstance().log(TAG, "canChangeBrightness current is automatic mode");
                return false;
            }
        } catch (Settings.SettingNotFoundException e) {
            AppLogger.getInstance().log(TAG, "canChangeBrightness SettingNotFoundException");
            return false;
        }
        return true;
    }

    /**
     * Lowers brightness by 10, clamped at 0, so 5 becomes 0.
     */
    public boolean decreaseBrightness() {
        if (!canChangeBrightness()) {
            return false;
        }
        //亮度范围为0-255
        int screenBrightness = getCurrentBrightness();
        if (screenBrightness == VALUE_WRONG) {
            return false;
        }
        screenBrightness -= 10;
        if (screenBrightness < 0) {
            screenBrightness = 0;
        }
        return Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, screenBrightness);
    }

    /**
     * Reads the raw system brightness, or VALUE_WRONG for a null context or a missing setting;
     * this read does not check the brightness mode.
     */
    public int getCurrentBrightness() {
        if (null == context) {
            AppLogger.getInstance().log(TAG, "getCurrentBrightness null context");
            return VALUE_WRONG;
        }
        try {
            return Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            AppLogger.getInstance().log(TAG, "getCurrentBrightness SettingNotFoundException");
            return VALUE_WRONG;
        }
    }

    /**
     * Sets the music volume to the stream maximum from getMaxVolume; false if that maximum can't
     * be read.
     */
    public boolean setVolumeMax() {
        if (audioManager != null) {
            try {
                final int volume = getMaxVolume();
                if (VALUE_WRONG == volume) {
                    return false;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
                return true;
            } catch (RuntimeException e) {
                AppLogger.getInstance().log(TAG, "setVolumeMax RuntimeException");
            }
        }
        return false;
    }

    /**
     * Sets the music volume index to 0 and shows the volume UI; false without an AudioManager or
     * on a runtime error.
     */
    public boolean setVolumeMin() {
        if (audioManager != null) {
            try {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_SHOW_UI);
                return true;
            } catch (RuntimeException e) {
                AppLogger.getInstance().log(TAG, "setVolumeMin RuntimeException");
            }
        }
        return false;
    }
}
