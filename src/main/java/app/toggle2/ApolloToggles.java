/*
 * Reads remote feature toggles by key through the toggle SDK on every call, with nothing cached.
 * The navi-voice getters read integer parameters only while that toggle is allowed, and otherwise
 * return the same defaults they would use for a missing parameter.
 */
package app.toggle2;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Apollo功能开关
 *
 */
public class ApolloToggles {

    /**
     * Always returns the constant 1.
     */
    public static int getDefaultValue() {
        return 1;
    }

    /**
     * 新导航语音
     */
    public static final String NAVI_VOICE_TOGGLE = "navi_start_voice_new";

    /**
     * 锚点上传功能开关
     */
    public static final String ANCHORPOINT_UPLOAD_TOGGLE = "driver_android_anchorpoint_upload_toggle";

    /**
     * 上传司机状态时使用push通道开关
     */
    public static final String UPLOAD_STATUS_PUSH_TOGGLE = "android_upload_driver_status_use_push";

    public static boolean isNaviVoiceEnabled() {
        IToggle toggle = Apollo.getToggle(NAVI_VOICE_TOGGLE);
        return toggle.isAllowed();
    }

    public static int getNaviVoiceTimeout() {
        IToggle toggle = Apollo.getToggle(NAVI_VOICE_TOGGLE);
        if (toggle.isAllowed()) {
            // 1000*60*10 is 600000 ms (ten minutes), used both when the parameter is absent and
            // when the toggle is off.
            return toggle.getParams().get("timeout", 1000 * 60 * 10).intValue();
        } else {
            return 1000 * 60 * 10;
        }
    }

    public static int getNaviVoiceSpeak() {
        IToggle toggle = Apollo.getToggle(NAVI_VOICE_TOGGLE);
        if (toggle.isAllowed()) {
            // Returns 0 both when the parameter is absent and when the toggle is off.
            return toggle.getParams().get("speak", 0).intValue();
        } else {
            return 0;
        }
    }

    public static boolean isAnchorpointUploadEnabled() {
        return Apollo.getToggle(ANCHORPOINT_UPLOAD_TOGGLE).isAllowed();
    }

    public static boolean isUploadStatusPushEnabled() {
        IToggle toggle = Apollo.getToggle(UPLOAD_STATUS_PUSH_TOGGLE);
        return toggle.isAllowed();
    }
}
