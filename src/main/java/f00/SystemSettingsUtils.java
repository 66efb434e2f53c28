/*
 * Helpers that read and set the music-stream volume through AudioManager and set the brightness of
 * an activity's window.
 */
package f00;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;

import com.peltelin.driver.util.DeviceUtils;

public class SystemSettingsUtils {

    /**
     * @deprecated 请前往 {@link device.SystemInfo#getSystemInfo()}
     */
    @Deprecated
    public static String getSystemInfo() {
        return device.SystemInfo.getSystemInfo();
    }

    /**
     * 获取应用最大音量
     */
    public static int getMaxVolume(Context context) {
        AudioManager audiomanager = (AudioManager) DeviceUtils.getSystemService(context, Context.AUDIO_SERVICE);
        return audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVolume(Context context, int vol) {
        AudioManager audiomanager = (AudioManager) DeviceUtils.getSystemService(context, Context.AUDIO_SERVICE);
        // Flag 0 changes the level without showing the volume UI or playing a sound.
        audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
    }

    /**
     * 确保最小音量
     */
    public static void ensureMinVolume(Context context) {
        // Raises the volume to half the maximum when it is below that, using integer halves: with
        // a maximum of 15 the floor is 7, so 5 becomes 7 and 7 stays.
        int maxVolume = getMaxVolume(context);
        int curVolume = getVolume(context);
        if (curVolume < maxVolume / 2) {
            setVolume(context, maxVolume / 2);
        }
    }

    /**
     * 设置屏幕亮度
     */
    public static void setScreenBrightness(Activity activity, int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 hands control back to the system brightness. Other values are read on a 0–255 scale
        // and divided into the 0–1 range the window expects, with 0 or less raised to 1, so 0
        // gives about 0.004 and 255 gives 1.0.
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            if (brightness <= 0) {
                brightness = 1;
            }
            float value = (float) brightness / 255;
            lp.screenBrightness = value;
        }
        window.setAttributes(lp);
    }

    /**
     * 获取应用音量
     */
    public static int getVolume(Context context) {
        AudioManager audiomanager = (AudioManager) DeviceUtils.getSystemService(context, Context.AUDIO_SERVICE);
        return audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }


}
