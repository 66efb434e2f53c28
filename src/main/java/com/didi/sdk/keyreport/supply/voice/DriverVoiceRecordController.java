/*
 * Drives a single voice clip through record, save, play and delete for a UI, which calls
 * processVoiceFlow on each tap and hears back through VoiceFlowListener. A VoiceRecorder callback
 * reports when recording starts and then hands over the captured byte chunks. Saving those chunks
 * to a .wav file runs on a single-thread executor, and the outcome is posted to the main-looper
 * handler, where state, voiceFile and durationMs are set. Playback uses the MediaPlayer in
 * mediaPlayer, and releasePlayer frees it before any new player is made. The int state, one of the
 * VoiceState values, decides what the next processVoiceFlow call does, and release drops the
 * listener so pending results no longer reach it.
 */
package com.didi.sdk.keyreport.supply.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.didi.sdk.keyreport.supply.SupplyTextVoicePicView;
import com.didi.sdk.keyreport.tools.CommonUtil;

import logging.LogUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 语音录制全流程逻辑控制器
 */
public class DriverVoiceRecordController {

    public static int RecordErrorCode_DataSource = 101;
    /**
     * Sent through onError when a saved recording's whole-second duration is zero or less.
     */
    public static int RecordErrorCode_Duration = 102;
    /**
     * Sent through onError when saving the recorded data throws.
     */
    public static int RecordErrorCode_EXCESAVE = 103;

    /**
     * Every saved recording name starts with this prefix; the file goes under REPORT_DIR in the
     * app's external "images" files directory, or in the cache directory in local-test mode.
     */
    public static final String FILE_PREFIX = "supply_voice_tmp_";
    public static final String REPORT_DIR = "didi_report/";
    public static final String LOG_TAG = "DriverVoiceRecordCtrl";

    /**
     * 录音状态列表
     */
    @IntDef({VoiceState.TORECORD, VoiceState.RECORDING, VoiceState.RECORDED, VoiceState.PLAYING, VoiceState.PLAYED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VoiceState {

        // The state field moves TORECORD, RECORDING, RECORDED, then between PLAYING and PLAYED,
        // and returns to TORECORD on removal or a failed save.
        int TORECORD = 0; // 待录制
        int RECORDING = 1; // 录制中
        int RECORDED = 2; // 已录制
        int PLAYING = 3; // 播放中
        int PLAYED = 4; // 已播放
    }

    /**
     * 【UI】录音流程状态监听
     */
    public interface VoiceFlowListener {

        /**
         * 录音中
         */
        void onRecording();

        /**
         * 录音结束后，返回语音录制时长
         *
         * @param durationSeconds 录音时长，单位秒
         */
        void onDuration(long durationSeconds);

        /**
         * 录制过程中发生的错误
         *
         * @param errorCode 错误代码
         * @param errorMsg  错误描述
         * @param exception 异常信息
         */
        void onError(int errorCode, @Nullable String errorMsg, @Nullable Exception exception);

        /**
         * 语音收听中
         */
        void onPlaying();

        /**
         * 语音收听结束
         */
        void onPlayed();

        /**
         * 语音录音已删除
         */
        void onRemoved();
    }

    // UI上下文Context
    public final Context context;

    // 子线程执行器
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    // 主线程Handler
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 流程结果监听
    public VoiceFlowListener listener;

    // 录音管理器
    public final VoiceRecorder voiceRecorder;

    // 当前录音状态
    public int state = VoiceState.TORECORD;

    // 临时语音录制文件
    public File voiceFile;

    // 语音播放器
    public MediaPlayer mediaPlayer;

    // 语音录音播放时长，单位毫秒
    public long durationMs;

    /**
     * The recorder callback is wired once here; the listener may be null, and each notification
     * checks for null before calling it.
     */
    public DriverVoiceRecordController(Context context, VoiceFlowListener listener) {
        this.context = context;
        this.listener = listener;
        voiceRecorder = new VoiceRecorder();
        // 录音结果监听
        voiceRecorder.setCallback(new VoiceRecorder.RecordCallback() {
            @Override
            public void onRecording() {
                // State becomes RECORDING only here, when the recorder reports it, not in
                // processVoiceFlow, so a start call that never reports leaves state at TORECORD.
                state = VoiceState.RECORDING;
                log("onRecording  voiceState: " + stateName(state));
                if (null != DriverVoiceRecordController.this.listener) {
                    DriverVoiceRecordController.this.listener.onRecording();
                }
            }

            @Override
            public void onRecorded(BlockingQueue<byte[]> imcmData) {
                // 提交到子线程进行文件存储操作
                executor.submit(new Runnable() {

                    @Override
                    public void run() {
                        long duration = 0;
                        File file;
                        try {
                            // Local-test mode skips writing and points at a fixed cached file with
                            // a duration of 25000 ms, which getDurationSeconds turns into 25
                            // seconds.
                            if (SupplyTextVoicePicView.IS_LOCAL_TEST) {
                                file = new File(context.getCacheDir(), REPORT_DIR + FILE_PREFIX + "20250313063959484.wav");
                                duration = 25000;
                            } else {
                                //指定创建的wav文件路径
                                final String fileName =
                                        FILE_PREFIX + new SimpleDateFormat("yyyyMMddhhmmssSSS", Locale.getDefault()).format(new Date()) + ".wav";
                                file = new File(context.getExternalFilesDir("images"), REPORT_DIR + fileName);
                                // The report directory is created first so the wav file can be
                                // written into it.
                                if (null != file.getParentFile()) {
                                    file.getParentFile().mkdirs();
                                }
                                duration = 0;
                                // With no data the duration stays 0, which the main-thread step
                                // below treats as a failed recording; otherwise the value returned
                                // by CommonUtil.O is used as the duration in milliseconds.
                                if (null != imcmData && imcmData.size() > 0) {
                                    duration = CommonUtil.O(imcmData, file.getAbsolutePath(),
                                            16000, 16, 1);
                                }
                            }
                        } catch (Exception error) {
                            error.printStackTrace();
                            log("onRecorded  err: " + error);
                            final Exception saveError = error;
                            // The failure is reported on the main thread and state is reset to
                            // TORECORD so the next tap starts a fresh recording; voiceFile and
                            // durationMs keep their earlier values.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    state = VoiceState.TORECORD;
                                    // 录音文件存储异常
                                    if (null != DriverVoiceRecordController.this.listener) {
                                        DriverVoiceRecordController.this.listener.onError(RecordErrorCode_EXCESAVE, "Exception in saving voice file", saveError);
                                    }
                                }
                            });
                            return;
                        }
                        // Copied into final locals so the posted Runnable can capture them.
                        final File voiceFile = file;
                        final long durationMS = duration;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Field updates happen here on the main looper, so UI code reading
                                // state after onDuration sees RECORDED with voiceFile set.
                                state = VoiceState.RECORDED;
                                // 设置语音录音文件
                                DriverVoiceRecordController.this.voiceFile = voiceFile;
                                // 设置播放时长
                                DriverVoiceRecordController.this.durationMs = durationMS;
                                // Negative durations are clamped to 0 so getDurationSeconds never
                                // reports a negative length.
                                if (DriverVoiceRecordController.this.durationMs <= 0) {
                                    DriverVoiceRecordController.this.durationMs = 0;
                                }
                                log("onRecorded  voiceFilePath: " + (voiceFile != null ? voiceFile.getAbsolutePath() : "null")
                                        + ", durationMS: " + durationMS + ", voiceState: " + stateName(state));
                                long duration = getDurationSeconds();
                                // Whole seconds are compared, so a 999 ms recording gives 999 /
                                // 1000 = 0 and is discarded as a failure.
                                if (duration <= 0) {
                                    // 录音时长不大于0秒，视为录音失败
                                    removeVoiceRecord(false, false);
                                    // 尝试清除语音录制文件
                                    if (null != DriverVoiceRecordController.this.voiceFile
                                            && DriverVoiceRecordController.this.voiceFile.exists()) {
                                        // The earlier removeVoiceRecord(false, false) only resets
                                        // state, frees the player and zeroes durationMs, so the
                                        // file itself is deleted here and the reference cleared.
                                        DriverVoiceRecordController.this.voiceFile.delete();
                                        DriverVoiceRecordController.this.voiceFile = null;
                                    }
                                    state = VoiceState.TORECORD;
                                    if (null != DriverVoiceRecordController.this.listener) {
                                        DriverVoiceRecordController.this.listener.onError(RecordErrorCode_Duration, "Recording duration<=0", null);
                                    }
                                    return;
                                }
                                // onDuration is the success signal; it carries whole seconds, not
                                // durationMs.
                                if (null != DriverVoiceRecordController.this.listener) {
                                    DriverVoiceRecordController.this.listener.onDuration(duration);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 录音流程掌控器
     *
     * @return 是否流程处理成功
     */
    public boolean processVoiceFlow() {
        // Stays false for any state value outside VoiceState; otherwise the recorder or player
        // call decides the result.
        boolean result = false;
        log("processVoiceFlow  state: " + stateName(state));
        switch (state) {
            // 录制中，停止录制
            case VoiceState.RECORDING:
                // State stays RECORDING until onRecorded leads to the posted save result.
                result = voiceRecorder.stopRecording();
                break;
            // 录制完毕、播放完毕，播放语音
            case VoiceState.RECORDED:
            case VoiceState.PLAYED:
                // PLAYED also replays, so the same clip can be heard again until removeVoiceRecord
                // is called.
                result = playVoiceRecord();
                break;
            // 播放中，停止播放
            case VoiceState.PLAYING:
                // Stopping playback releases the player and moves to PLAYED, so the next call
                // plays the clip from the start.
                finishPlaying();
                result = true;
                break;
            // 待录制，开始录制
            case VoiceState.TORECORD:
                result = voiceRecorder.startRecording();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 当前录音状态
     */
    public int getState() {
        return state;
    }

    /**
     * 释放所有资源
     */
    public void release() {
        voiceRecorder.release();
        releasePlayer();
        mediaPlayer = null;
        // Passing false keeps the recorded file and its reference, so getVoiceFilePath still
        // returns the path after release; only durationMs is cleared.
        clearVoiceFile(false);
        durationMs = 0;
        // With the listener null, save results still posted to the main thread update fields but
        // notify nobody.
        listener = null;
    }

    /**
     * 获取录音文件路径
     *
     * @return 有录音文件则返回文件地址，否则返回null
     */
    @Nullable
    public String getVoiceFilePath() {
        return voiceFile != null ? voiceFile.getAbsolutePath() : null;
    }

    /**
     * 播放录音
     */
    public final boolean playVoiceRecord() {
        // Without an existing file nothing changes and false is returned.
        if (null != voiceFile && voiceFile.exists()) {
            // Kept so a failure during setup can restore the state that was active before, such as
            // RECORDED or PLAYED.
            int recordState = state;
            try {
                // Frees any earlier player so restarting playback does not leave two players
                // alive.
                releasePlayer();
                mediaPlayer = MediaPlayer.create(context, Uri.fromFile(voiceFile));
                // MediaPlayer.create returns null when the file cannot be prepared for playback;
                // state is left unchanged in that case.
                if (null == mediaPlayer) {
                    log("playVoiceRecord  Fail to create MediaPlayer, return");
                    return false;
                }
                mediaPlayer.start();
                state = VoiceState.PLAYING;
                if (null != this.listener) {
                    listener.onPlaying();
                }
                // When the clip ends on its own, state moves to PLAYED as in finishPlaying, but
                // the finished player stays in mediaPlayer until the next releasePlayer.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        state = VoiceState.PLAYED;
                        if (null != listener) {
                            listener.onPlayed();
                        }
                    }
                });
                return true;
            } catch (Exception error) {
                error.printStackTrace();
                state = recordState;
                log("playVoiceRecord  err: " + error + ", reset voiceState: " + stateName(recordState));
            }
        }
        return false;
    }

    /**
     * 当前状态名称
     */
    public final String stateName(@VoiceState int uiState) {
        // Used only for log text; any value outside VoiceState yields an empty string.
        switch (uiState) {
            case VoiceState.RECORDING:
                return "RECORDING";
            case VoiceState.RECORDED:
                return "RECORDED";
            case VoiceState.PLAYING:
                return "PLAYING";
            case VoiceState.PLAYED:
                return "PLAYED";
            // 无录音，或录音已删除
            case VoiceState.TORECORD:
                return "TORECORD";
            default:
                return "";
        }
    }

    /**
     * 完成录音播放
     */
    public final void finishPlaying() {
        releasePlayer();
        // PLAYED rather than RECORDED is set, yet both lead processVoiceFlow to play again.
        state = VoiceState.PLAYED;
        if (null != listener) {
            listener.onPlayed();
        }
    }

    /**
     * 获取当前状态名称
     */
    public String getStateName() {
        return stateName(state);
    }

    public final void log(String msg) {
        LogUtil.debug(LOG_TAG, msg);
        if (SupplyTextVoicePicView.IS_LOCAL_TEST) {
            new StringBuilder().append("DriverVoiceRecordCtrl  ").append(msg);
        }
    }

    /**
     * 删除临时录音文件
     */
    public final void clearVoiceFile(boolean forceRemove) {
        // The file is deleted only when forceRemove is true, and the reference is then dropped, so
        // getVoiceFilePath no longer returns its path.
        if (forceRemove && null != voiceFile && voiceFile.exists()) {
            voiceFile.delete();
        }
        if (forceRemove) {
            voiceFile = null;
        }
        // durationMs is zeroed in both cases, so getDurationSeconds reports 0 even while the file
        // is kept.
        durationMs = 0;
    }

    /**
     * 删除语音录制记录
     */
    public void removeVoiceRecord(boolean needCallback, boolean forceRemove) {
        // State goes back to TORECORD first, so the next processVoiceFlow starts a new recording
        // whether or not the old file was deleted.
        state = VoiceState.TORECORD;
        log("removeVoiceRecord  voiceState: " + stateName(state) + ", callbackRemoved: " + needCallback);
        releasePlayer();
        //按需删除语音录制文件
        clearVoiceFile(forceRemove);
        // Passing false for needCallback lets internal cleanup, such as the failed-save path,
        // reset without sending onRemoved.
        if (needCallback && null != listener) {
            listener.onRemoved();
        }
    }

    /**
     * 若当前处于语音录制状态，则停止录音
     *
     * @return true，表示停止录音调用成功
     */
    public boolean stopRecordingIfNeeded() {
        log("stopVoiceRecordingIfNeed  voiceState: " + stateName(state));
        // Only RECORDING leads to a stop; any other state returns false without touching the
        // recorder.
        if (state == VoiceState.RECORDING) {
            return voiceRecorder.stopRecording();
        }
        return false;
    }

    /**
     * @return 当前录音时长，单位秒
     */
    public long getDurationSeconds() {
        // Integer division truncates: 25000 ms gives 25 and 1999 ms gives 1.
        return durationMs >= 0 ? durationMs / 1000 : 0;
    }

    public final void releasePlayer() {
        // Setting the field to null after release makes repeat calls do nothing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
