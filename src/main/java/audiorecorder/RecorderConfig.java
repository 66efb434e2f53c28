/*
 * Declares the settings a recorder reads: app credentials, business and caller identifiers,
 * session, timeout and retry settings, recording limits, file naming and save path, language,
 * token, user, feature switches, an uploader and an optional callback. Only getSourceType has a
 * body; every other value must come from the implementation.
 */
package audiorecorder;

import android.content.Context;
import android.media.MediaRecorder;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import audio.upload.AudioUploader;

public interface RecorderConfig {
    @NonNull
    String getAppKey();

    String getAppSecret();

    // 是否启动声音分析
    boolean isEnabledDetect();

    int getAudioSource();

    @NonNull
    String getBusinessId();

    @NonNull
    String getCaller();

    // 获取session_id
    @Nullable
    String getSessionId();

    // 请求超时配置
    long getTimeoutMillis();

    // 获取重试次数配置
    int getRetryCount();

    // 获取最大录制时长
    @IntRange(from = 10000L, to = 900000L)
    int getMaxRecordMillis();

    // 获取录制的文件名格式
    String getOutputName();

    @Deprecated
    @NonNull
    String getLegacyCode();

    @NonNull
    Context getAppContext();

    int getClientType();

    @Nullable
    String getLanguage();

    @NonNull
    String getSavePath();

    @Nullable
    String getToken();

    String getUserId();

    //SDK侧落盘开关
    boolean isSaveAudio();

    //SDK 分段检测开关
    boolean isSpeechDetect();


    AudioUploader getUploader();

    @Nullable
    AudioRecorder.Callback getCallback();

    // 默认返回AudioSource.MIC
    default int getSourceType() {
        return MediaRecorder.AudioSource.MIC;
    }

    /**
     * Source retention means these marker annotations are checked only at compile time and are not
     * kept in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface StateTag {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ModeTag {
    }
}
