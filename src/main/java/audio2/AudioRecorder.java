/*
 * Records microphone audio into timestamped AMR-NB files in a given directory, with audio focus
 * handling, a start prompt sound, and level and duration readings. start builds a fresh
 * MediaRecorder, configures and prepares it, and starts recording only if audio focus is granted;
 * stopAndRelease stops, resets and releases it and returns the file path. Recorder errors, info
 * events and permanent focus loss go to the RecordListener, and setup failures go to its
 * onException. After stopAndRelease the recorder field is null until start runs again.
 */
package audio2;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.tools.ReportLogger;
import com.peltelin.driver.util.DeviceUtils;

import logging.AppLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import config.ReportConfig;

/**
 * 录音
 */

public class AudioRecorder {
    /**
     * Set by startAudioRecord to dirPath/fileName; setOutputFile only replaces this field and does
     * not change where the MediaRecorder writes.
     */
    public File outputFile;
    public MediaRecorder recorder;
    /**
     * Becomes true only after recorder.start succeeds and false in stopAndRelease; stopRecording
     * alone leaves it true.
     */
    public boolean recording;
    /**
     * stopRecording returns null only while this is still null, that is before startAudioRecord
     * has set it.
     */
    public String fileName;
    public String dirPath;
    public final SimpleDateFormat dateFormat;
    public static final int REQUEST_RECORD_AUDIO = 13;
    /**
     * Obtained during startAudioRecord; focusListener and stopRecording use it, so it is null
     * until a start reaches the focus request.
     */
    public AudioManager audioManager;
    public RecordListener listener; // 录音状态监听

    public interface RecordListener {
        void onStarted(MediaRecorder recorder);

        void onFocusLost(MediaRecorder recorder);

        void onError(MediaRecorder recorder, int what, int extra);

        void onInfo2(MediaRecorder recorder, int what, int extra);

        void onException(Exception e);
    }

    public AudioRecorder(String dirPath, RecordListener listener) {
        this.dirPath = dirPath;
        this.dateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        this.listener = listener;

        // Created up front and checked again on each start in case the directory was removed.
        ensureDirExists();
    }

    // 初始化recorder
    public final void initRecorder(Activity activity) {
        // Replaces any previous recorder without releasing it; stopAndRelease is the path that
        // releases one.
        recorder = new MediaRecorder();
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (null != listener) {
                    listener.onInfo2(mr, what, extra);
                }
            }
        });

        startAudioRecord(activity);
    }

    public boolean setOutputFile(File output) {
        outputFile = output;
        return true;
    }

    /**
     * 音频焦点永久丢失时通知监听并放弃焦点
     */
    public AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Only permanent loss is acted on: the listener is told and focus is given up; gain
            // and transient losses are ignored and recording continues.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (null != listener) {
                        listener.onFocusLost(recorder);
                    }
                    audioManager.abandonAudioFocus(this);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
            }
        }
    };

    public boolean hasRecordedFile() {
        // An existing but zero-length file counts as no recording.
        return outputFile != null && outputFile.exists() && outputFile.length() > 0;
    }

    public final void startRecording() {
        // Must follow prepare in startAudioRecord; MediaRecorder throws IllegalStateException when
        // started unprepared.
        recorder.start();
        recording = true;
        if (null != listener) {
            listener.onStarted(recorder); // 录音开启成功
        }
    }

    public boolean deleteFile() {
        if (outputFile != null) {
            return outputFile.delete();
        }
        return false;
    }

    public synchronized String stopAndRelease(Activity activity, boolean playSound) {
        String path = stopRecording(activity, playSound);
        try {
            // Listener cleared before release so no info callback reaches the listener for a
            // released recorder.
            recorder.setOnInfoListener(null);
            recorder.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dropping the reference makes getAmplitudeDb return 0 until the next start.
        recorder = null;
        recording = false;

        return path;
    }

    public synchronized void start(Activity activity) {
        initRecorder(activity);
    }

    public final synchronized String stopRecording(Activity activity, boolean playSound) {
        try {
            // stop throws when little or no audio was captured; that is ignored so the prompt,
            // reset and focus release still run.
            recorder.stop();
        } catch (Exception e) {

        }

        try {
            if (playSound) {
                this.playStartSound(activity);

            }

            recorder.reset();

            audioManager.abandonAudioFocus(focusListener);
        } catch (Exception e) {
        }

        if (fileName == null) {
            return null;
        } else {
            return new File(dirPath, fileName).getAbsolutePath();
        }
    }

    public final synchronized void startAudioRecord(Activity activity) {
        try {
            ensureDirExists();
            // Name fixed before configuration so stopRecording can return the path even if a later
            // step fails.
            fileName = dateFormat.format(new Date()) + ".amr";
            // Source, format, encoder and output file are set in the order MediaRecorder's state
            // sequence requires before prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setAudioEncodingBitRate(0x10000);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setMaxDuration(ReportConfig.RECORD_AUDIO_DURATION);
            outputFile = new File(dirPath, fileName);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    if (null != listener) {
                        listener.onError(mr, what, extra);
                    }
                }
            });

            try {
                // A failed prepare returns before focus is requested, so nothing is started and
                // audioManager is left unchanged.
                recorder.prepare();
            } catch (Exception e) {
                if (null != listener) {
                    listener.onException(e);
                }
                AppLogger.error("ONE_KEY_REPORT_BAMAI", "resumeAudioRecord  recorder Exception: %s", e.getMessage());
                return;
            }
            try {
                audioManager = (AudioManager) DeviceUtils.getSystemService(activity,
                        Context.AUDIO_SERVICE);

                final int focus = audioManager.requestAudioFocus(focusListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);

                // Only a granted request plays the prompt and starts; otherwise the recorder stays
                // prepared and recording stays false.
                if (focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    this.playStartSound(activity);
                    startRecording();
                } else {
                    ReportLogger.logInfo("ReportKai", "requestAudioFocus failed.");
                }
            } catch (Exception e) {
                if (null != listener) {
                    listener.onException(e);
                }
                AppLogger.error("ONE_KEY_REPORT_BAMAI", "requestAudioFocus exception : %s", e.getMessage());
            }
        } catch (Exception e) {
            if (null != listener) {
                listener.onException(e);
            }
            AppLogger.error("ONE_KEY_REPORT_BAMAI", "resumeAudioRecord exception : %s ", e.getMessage());
        }
    }

    public final void playStartSound(final Context context) {
        AudioManager audioMgr = (AudioManager) DeviceUtils.getSystemService(
                context, Context.AUDIO_SERVICE);

        // The prompt is scaled by the ring stream's current volume relative to its maximum.
        int max = audioMgr.getStreamMaxVolume(AudioManager.STREAM_RING);

        int current = audioMgr.getStreamVolume(AudioManager.STREAM_RING);
        final MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.report_dd_speech_asr);
        playPrompt(mediaPlayer, current, max);
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }
        }, 2000); // 2秒后停止并释放提示音
    }

    public final void playPrompt(MediaPlayer mMediaPlayer, int current, int max) {
        // Linear ratio used for both channels, e.g. current 5 of max 7 gives about 0.714.
        float log1 = (float) current / max;
        mMediaPlayer.setVolume(log1, log1);
        mMediaPlayer.start();
    }

    public boolean isRecording() {
        return recording;
    }

    public int getVolumeLevel() {

        double db = getAmplitudeDb();
        // Maps dB into levels 2 to 7 in 5 dB bands; below 10 gives 2, and 35 or more gives 3.
        if (db < 10) {
            return 2;
        }
        if (db >= 10 && db < 15) {
            return 3;
        }
        if (db >= 15 && db < 20) {
            return 4;
        }
        if (db >= 20 && db < 25) {
            return 5;
        }
        if (db >= 25 && db < 30) {
            return 6;
        }
        if (db >= 30 && db < 35) {
            return 7;
        }
        return 3;

    }

    public final double getAmplitudeDb() {
        if (recorder == null) {
            return 0;
        }
        // getMaxAmplitude reports the peak since the previous call, up to 32767; dividing by 600
        // caps amp at 54, so db tops out at 34, which is level 7. Example: a peak of 6000 gives
        // amp 10 and db 20, which is level 5.
        int amp = recorder.getMaxAmplitude() / 600;
        int db = 0;
        if (amp > 1) {
            db = (int) (20 * Math.log10(amp));
        }
        return db;
    }

    public synchronized int getDuration(Context context) {
        // Returns 0 when there is no file yet or the player cannot open it; otherwise the length
        // in milliseconds.
        if (outputFile == null || !outputFile.exists()) {
            return 0;
        }
        // This player is created only to read the duration in milliseconds and is released afterwards.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.fromFile(outputFile));
        if (mediaPlayer == null) {
            return 0;
        }
        int duration = mediaPlayer.getDuration();
        mediaPlayer.release();
        return duration;
    }

    public File getOutputFile() {
        return outputFile;
    }

    public final void ensureDirExists() {
        File dir = new File(dirPath);

        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
