/*
 * Builds file paths and version numbers for resources, split by business type. getResourcePath
 * prefixes the root path from JalnoVelManager with a per-type folder and, for face and audio,
 * first renames the request through the two map methods. getResourceVersion asks a per-type
 * lookup. Unhandled types and failures give null or -1.
 */
package ag;

import android.text.TextUtils;

import com.didi.safety.onesdk.BIZ_TYPE;

import m30.DorvoNixResourceVersion;
import fenlavio.JalnoVelManager;
import v30.FaceResourceVersion;
import app.sounds.SoundResources;

public class ResourceHelper {
    /**
     * Request names that mapAudioResourceName translates; being public and non-final, reassigning
     * one changes which name is translated.
     */
    public static String AUDIO_FACE_TAG = "jalnovel_audio_face_tip.mp3";
    public static String AUDIO_FACE_LONG_TAG = "jalnovel_audio_face_tip_long.mp3";
    public static String AUDIO_READ_ALOUD_TAG = "jalnovel_audio_read_aloud.mp3";
    public static String AUDIO_RESOURCE_PATH = "/jalnoVel_resource_Android/oneAudio/";

    /**
     * 人脸资源名称映射
     */
    public static String mapFaceResourceName(String aResourceName) {
        // Translates the listed face file names to their stored names; any other name, including
        // null, comes back unchanged because equals is called on the literal.
        String result = aResourceName;
        if ("jalnovel_face_meglive_eye_blink.mp3".equals(aResourceName)) {
            result = "oneFace_blink.mp3";
        } else if ("jalnovel_face_meglive_failed.mp3".equals(aResourceName)) {
            result = "oneFace_failureValidation.mp3";
        } else if ("jalnovel_face_meglive_mouth_open.mp3".equals(aResourceName)) {
            result = "oneFace_openMouth.mp3";
        } else if ("jalnovel_face_meglive_pitch_down.mp3".equals(aResourceName)) {
            result = "oneFace_nod.mp3";
        } else if ("jalnovel_face_meglive_success.mp3".equals(aResourceName)) {
            result = "oneFace_successfulVerification.mp3";
        } else if ("jalnovel_face_meglive_well_done.mp3".equals(aResourceName)) {
            result = "oneFace_good.mp3";
        } else if ("jalnovel_face_meglive_yaw.mp3".equals(aResourceName)) {
            result = "oneFace_shakeHead.mp3";
        }
        return result;
    }

    public static String mapAudioResourceName(String aResourceName) {
        String result = aResourceName;
        if (AUDIO_READ_ALOUD_TAG.equals(aResourceName)) {
            result = "audio.mp3";
        } else if (AUDIO_FACE_TAG.equals(aResourceName)) {
            result = "face_tip.mp3";
        } else if (AUDIO_FACE_LONG_TAG.equals(aResourceName)) {
            result = "face_tip_long.mp3";
        }
        return result;
    }

    /**
     * 获取某一个资源的路径
     */
    public static String getResourcePath(BIZ_TYPE aBizType, String aResourceName) {
        // A null or empty root gives null for every business type.
        String basePath = JalnoVelManager.getResourceRootPath();
        String path = null;
        if (!TextUtils.isEmpty(basePath)) {
            if (aBizType == BIZ_TYPE.TYPE_FACE) {
                aResourceName = mapFaceResourceName(aResourceName);
                path = basePath + "/jalnoVel_resource_Android/oneFace/" + aResourceName;
            } else if (aBizType == BIZ_TYPE.TYPE_AUDIO) {
                aResourceName = mapAudioResourceName(aResourceName);
                path = basePath + AUDIO_RESOURCE_PATH + aResourceName;
            } else if (aBizType == BIZ_TYPE.TYPE_OCR) {
                // Gives basePath + "/jalnoVel_resource_Android/nortanix/" + name; any business type
                // not listed also returns null.
                path = basePath + "/jalnoVel_resource_Android/" + "nortanix" + "/" + aResourceName;
            } else if (aBizType == BIZ_TYPE.TYPE_CAR_FACE) {
                // Car-face names are used without any mapping.
                path = basePath + "/jalnoVel_resource_Android/dorvoNix/" + aResourceName;
            }
        }
        return path;
    }

    /**
     * 获取某一个资源的版本号
     *
     * @param aBizType      业务类型
     * @param aResourceName 资源名称， 可以区分不同的资源不同的版本
     */
    public static int getResourceVersion(BIZ_TYPE aBizType, String aResourceName) {
        // Face and audio share one version lookup; a Throwable from any lookup is swallowed and
        // falls through to -1, as does any other type.
        if (aBizType == BIZ_TYPE.TYPE_FACE || aBizType == BIZ_TYPE.TYPE_AUDIO) {
            try {
                return FaceResourceVersion.getVersion(aResourceName);
            } catch (Throwable e) {

            }
        } else if (aBizType == BIZ_TYPE.TYPE_OCR) {
            //ocr
            try {
                // OCR versions come from SoundResources.getResourceId instead of a version class.
                return SoundResources.getResourceId(aResourceName);
            } catch (Throwable th) {
            }
        } else if (aBizType == BIZ_TYPE.TYPE_CAR_FACE) {
            try {
                return DorvoNixResourceVersion.getVersion(aResourceName);
            } catch (Throwable th){

            }
        }
        return -1;
    }
}
