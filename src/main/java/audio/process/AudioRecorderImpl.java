/*
 * Drives an audio recording session in which a microphone PCM recorder feeds an encoder, and a
 * file writer stores the encoder's output, all wired together by a pipeline built in the
 * constructor. start/resume and pause/cancel bring the recorder, writer, encoder, pipeline and
 * optional silence detector up or down in a fixed order under the object's lock, guarded by the
 * recording flag. Lifecycle, progress, output-file and file-ready notices are posted to a
 * main-looper Handler, so listeners are called on the main thread. On that thread a
 * self-rescheduling one-second timer keeps the elapsed time per business alias. updateParams sets
 * the alias and scene and resolves the cache directory on a single background thread, and
 * initializeAudioFormat may swap the encoder once.
 */
package audio.process;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorder;
import com.didi.sdk.audiorecorder.helper.recorder.modules.SilenceDetector;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import app.wake.spi.WakeCheck;
import audiorecorder.RecordParams;
import component.ComponentFactory;
import format.AudioFormatUtil;
import modules.AlternateEncoder;
import modules.AmrEncoderBuilder;
import modules.AudioFileWriter;
import pipeline.RecordPipeline;
import trace.AudioEventTracker;
import trace.LowLevelReporter;
import trace.RecordLogger;

/**
 * 录音
 */
public class AudioRecorderImpl implements AudioRecorder, AudioRecorder.ProcessorHost,
        AudioStreamApi.PcmChunkSink, AudioStreamApi.FileRecorderApi, AudioRecorder.StopListener {
    /**
     * Includes the object's toString so log lines from different recorder instances can be told
     * apart.
     */
    public final String logTag = "AudioRecorderImpl(" + this + ") -> ";

    /**
     * Message codes for eventHandler. START/RESUME and PAUSE/STOP share handler branches and
     * differ only in which lifecycle callback fires and whether the stored elapsed time is
     * cleared.
     */
    public static final int MSG_START = 1;
    public static final int MSG_RESUME = 2;
    public static final int MSG_PAUSE = 3;
    public static final int MSG_STOP = 4;
    public static final int MSG_TIMER = 5;
    public static final int MSG_OUTPUT_FILE = 6;
    public static final int MSG_FILE_READY = 7;

    public final Handler eventHandler;
    public final RecorderFactory recorderFactory = new RecorderFactory();
    public PcmRecorder micRecorder;
    public SilenceDetector silenceDetector;
    public AudioFileWriter fileWriter;
    /**
     * Encoder between mic and file writer: the AMR encoder at first, replaced by AlternateEncoder
     * when format type 2 is initialized.
     */
    public AudioProcessModule amrEncoder;
    /**
     * Last error code from the mic recorder's error listener. startRecording resets it to 0 before
     * starting the mic and reads it if the mic fails to start.
     */
    public int startErrorCode;
    public Context context;

    public RecordPipeline pipeline;
    public final ExecutorService recordExecutor;

    public RecordParams params;
    /**
     * True from the moment a start/resume attempt passes its guards until it fails or pause/cancel
     * runs. It blocks double starts and makes pause, cancel and onDone no-ops when idle.
     */
    public boolean recording;
    /**
     * Elapsed milliseconds per business alias, written and read by timer messages on the main
     * thread. The key may be null before updateParams sets an alias, which HashMap accepts.
     */
    public final Map<String, Integer> durationMap;

    public String businessAlias;
    public File cacheDir;
    public final File defaultDir;

    public AudioStreamApi.PcmFeed pcmFeed;
    public ProgressListener progressListener;
    public ErrorListener errorListener;
    public ActiveListener activeListener;
    public LifecycleListener lifecycleListener;
    public OutputPathListener outputListener;
    public MessageListener messageListener;
    public Pcm16kListener pcm16kListener;

    /**
     * Format type included in every event report; stays 1 until initializeAudioFormat sets it from
     * AudioFormatUtil.
     */
    public int audioFormatType = 1;

    public Boolean silenceDetectDisabled = Boolean.FALSE;
    public boolean formatInitialized;

    public AudioRecorderImpl(Context context, @NonNull String defDir) {
        eventHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_START:
                    case MSG_RESUME:
                        // Dropping any pending tick first keeps a repeated start or resume from
                        // running two timer chains. The first tick is due in one second and
                        // carries the stored duration plus 1000; for example, resuming after 3000
                        // ms were stored gives a tick of 4000.
                        removeMessages(MSG_TIMER);

                        int newWhat = MSG_TIMER;
                        Message newMsg = obtainMessage(newWhat, getDuration() + 1000, 0);
                        sendMessageDelayed(newMsg, 1000);

                        if (lifecycleListener != null) {
                            if (msg.what == MSG_START) {
                                lifecycleListener.onStart();
                            } else {
                                lifecycleListener.onResume();
                            }
                        }

                        break;
                    case MSG_PAUSE:
                    case MSG_STOP:
                        // Pause keeps the stored total so a later resume continues counting from
                        // it; only stop resets it to 0.
                        removeMessages(MSG_TIMER);
                        // 清除已记录的时间
                        if (msg.what == MSG_STOP) {
                            clearDuration();
                        }

                        if (lifecycleListener != null) {
                            if (msg.what == MSG_STOP) {
                                lifecycleListener.onStop();
                            } else {
                                lifecycleListener.onPause();
                            }
                        }
                        break;
                    case MSG_TIMER:
                        // arg1 is the elapsed time this tick represents. It is stored, the next
                        // tick is scheduled one second later with 1000 more, and the listener gets
                        // the value, so a fresh start reports 1000, 2000, 3000 and so on.
                        int duration = msg.arg1;
                        putDuration(duration);

                        Message message = obtainMessage(MSG_TIMER, duration + 1000, 0);
                        sendMessageDelayed(message, 1000);

                        if (progressListener != null) {
                            progressListener.onProgress(duration);
                        }
                        break;
                    case MSG_OUTPUT_FILE:
                        // Both file messages carry a File in obj; only its absolute path reaches
                        // the listener.
                        if (messageListener != null && null != msg.obj) {
                            messageListener.onOutputFileSet(((File) msg.obj).getAbsolutePath());
                        }
                        break;
                    case MSG_FILE_READY:
                        if (messageListener != null) {
                            messageListener.onFileReady(((File) msg.obj).getAbsolutePath());
                        }
                        break;

                }
            }
        };
        this.context = context;
        defaultDir = new File(defDir);
        if (!defaultDir.exists()) {
            defaultDir.mkdirs();
        }
        // When the feature toggle exists and is allowed, silence detection is turned off and no
        // SilenceDetector is created below. A missing toggle leaves detection enabled.
        IToggle toggle = Apollo.getToggle("driver_disenable_speech_detector", false);
        boolean disable = toggle != null && toggle.allow();
        this.silenceDetectDisabled = disable;

        RecordLogger.logTagged(logTag, "driver_disenable_speech_detector toggle is " + this.silenceDetectDisabled);

        RecordLogger.logTagged(logTag, "default dir: " + defaultDir.getAbsolutePath());
        durationMap = new HashMap<>();

        micRecorder = recorderFactory.createRecorder(null);
        // Recorder events are only reported as failures tagged with the current format type; they
        // are not forwarded to any listener.
        micRecorder.setEventCallback(new PcmRecorder.EventCallback() {
            @Override
            public void onEvent(String message, int code) {
                AudioEventTracker.reportFailure(1, 2,
                        audioFormatType,
                        "recording",
                        message, code);
            }
        });

        micRecorder.setErrorListener(new ErrorListener() {
            @Override
            public void onError(int errorCode) {
                // Kept so startRecording can report the mic's own error code when start leaves the
                // recorder unstarted.
                startErrorCode = errorCode;
                if (null != errorListener) {
                    errorListener.onError(errorCode);
                }
            }
        });
        micRecorder.setActiveListener(new ActiveListener() {
            @Override
            public void onActiveChanged(boolean active) {
                // An active value of true is reported as a client-silenced failure on the mic
                // channel, and false as a success. Either way the value is passed on to the
                // external ActiveListener.
                if (active){
                    AudioEventTracker.reportFailure(
                            1, 2,
                            audioFormatType,
                            "mic_channel", "client_silenced", 16);
                }else {
                    AudioEventTracker.reportSuccess(
                            1, 1, audioFormatType,
                            "mic_channel");
                }

                if (null != activeListener){
                    activeListener.onActiveChanged(active);
                }
            }
        });

        // The default encoder is both stored in amrEncoder and wired between recorder and writer,
        // so the field and the pipeline refer to the same module until initializeAudioFormat
        // replaces it.
        AmrEncoderBuilder.AmrEncoder defaultEncoder = new AmrEncoderBuilder().build();
        amrEncoder = defaultEncoder;
        fileWriter = new AudioFileWriter();
        fileWriter.setCallback(this);

        if (!silenceDetectDisabled){
            // The detector is bound to the mic recorder. Its errors are reported and forwarded to
            // the same external ErrorListener as mic errors.
            silenceDetector = new SilenceDetector();
            silenceDetector.bindRecorder(this.micRecorder);
            silenceDetector.setErrorListener(new ErrorListener() {
                @Override
                public void onError(int errorCode) {
                    AudioEventTracker.reportFailure(
                            2, 2,
                            audioFormatType,
                            "silence_detect", "silent_pcm", errorCode);
                    if (null != errorListener) {
                        errorListener.onError(errorCode);
                    }
                }
            });

            RecordLogger.logTagged(logTag, "启用静音检测");
        } else {
            RecordLogger.logTagged(logTag, "禁用静音检测");
        }

        pipeline = new RecordPipeline(context);
        fileWriter.setCallback(this);

        RecordLogger.logTagged(logTag, "buildRelations");
        // Connects the mic to the encoder and the encoder to the writer. startRecording and
        // stopRecording still start and stop each module themselves, as well as the pipeline.
        pipeline.buildRelations(micRecorder, defaultEncoder, fileWriter);

        // A single thread runs submitted tasks one at a time in submission order, so successive
        // updateParams calls resolve cacheDir in call order. The thread runs at minimum priority.
        recordExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread t = new Thread(r, "acme-recorder");
                t.setPriority(Thread.MIN_PRIORITY);
                return t;
            }
        });
    }

    @Override
    public boolean isActive() {
        return recording;
    }

    @Override
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void setPcmFeed(AudioStreamApi.PcmFeed pcmFeed) {
        // An identical non-null feed is ignored so it is not added twice. A null argument detaches
        // the previously stored feed from the recorder, and a non-null one is added to it. The
        // field is updated even when there is no recorder.
        AudioStreamApi.PcmFeed old = this.pcmFeed;
        if (old != null && old == pcmFeed) {
            return;
        }

        PcmRecorder recorder = micRecorder;
        if (recorder != null) {
            if (pcmFeed != null) {
                recorder.addPcmFeed(pcmFeed);
            } else {
                recorder.removePcmFeed(old);
            }
        }
        this.pcmFeed = pcmFeed;
    }

    @Override
    public synchronized void start() {
        RecordLogger.log(logTag + "startRecord");
        startRecording(true);
    }

    public final void reportRecordStart(String errorInfo, int errorCode) {
        AudioEventTracker.reportFailure(1,
                2,
                this.audioFormatType,
                "record_start",
                errorInfo, errorCode);
    }

    @Override
    public synchronized void resume() {
        RecordLogger.log(logTag + "resumeRecord");
        startRecording(false);
    }

    /**
     * @param isForStart true 表示启动录音，false 表示恢复录音。
     */
    public final void startRecording(final boolean isForStart) {
        // Modules start in this order: mic, writer, encoder, then pipeline and detector. Each
        // failed check stops what was already started, clears recording and returns. Failures are
        // reported only for a fresh start, never for a resume.
        RecordLogger.log(logTag + "resumeRecord isForStart = " + isForStart);
        if (recording) {
            RecordLogger.log(logTag + "resumeRecord cancel.(isRecording = " + recording + ", mMicRecorder = " + micRecorder + ")");
            return;
        }
        if (null == micRecorder) {
            RecordLogger.log(logTag + "resumeRecord cancel.(mMicRecorder = null)");
            if (isForStart) {
                reportRecordStart("mic_recorder_null", 5);
            }
            return;
        }

        // Set before anything starts, so that if an exception is thrown, cancelRecording in the
        // catch sees recording as true and runs the full stopRecording(true) teardown.
        recording = true;
        RecordLogger.log(logTag + "resumeRecord -> " + "isRecording = " + recording);
        try {
            // 前一步失败，则终止流程
            pipeline.prepare();
            startErrorCode = 0;
            micRecorder.start();

            if (!micRecorder.isStarted()) {
                RecordLogger.log(logTag + "resumeRecord cancel (!mMicRecorder.isStarted)");
                if (isForStart) {
                    // Uses the error the mic's listener recorded during start, or 6 if none came.
                    // For example, 13 is reported as audio_hardware and the fallback 6 as
                    // mic_state.
                    int error = startErrorCode != 0 ? startErrorCode : 6;
                    reportRecordStart(errorReasonOf(error), error);
                }
                // These early returns clear recording, since nothing is running.
                recording = false;
                return;
            }

            // 启动写入器
            fileWriter.start();

            if (!fileWriter.isStarted()) {
                RecordLogger.log(logTag + "resumeRecord cancel (!mFileWriter.isStarted)");
                if (isForStart) {
                    reportRecordStart("file_writer_start", 3);
                }
                // The mic is already running at this point, so it is stopped before giving up.
                micRecorder.stop();
                recording = false;
                return;
            }

            amrEncoder.start();
            if (!amrEncoder.isStarted()) {
                RecordLogger.log(logTag + "resumeRecord cancel (!mAmrEncoder.isStarted)");
                if (isForStart) {
                    reportRecordStart("amr_encoder_start", 8);
                }
                // Both the mic and the writer are running here, so both are stopped.
                micRecorder.stop();
                fileWriter.stop();
                recording = false;
                return;
            }
            // 测试开关命中时主动抛出异常
            WakeCheck wakeCheck = ComponentFactory.of(WakeCheck.class).get();
            if (wakeCheck != null && wakeCheck.isSupported()) {
                throw new IllegalStateException("命中录音异常测试: " + wakeCheck.getClass().getName());
            }

            pipeline.start();
            if (silenceDetector != null) {
                RecordLogger.logTagged(logTag, "启用静音检测");
                silenceDetector.start();
            } else {
                RecordLogger.logTagged(logTag, "禁用静音检测");
            }

            if (isForStart) {
                AudioEventTracker.reportSuccess(1, 1,
                        this.audioFormatType, "record_start");
            }

            RecordLogger.log(logTag + "resumeRecord do!");

            Handler uiHandler = eventHandler;
            // Lifecycle callbacks and the progress timer begin on the main thread only after every
            // module is up.
            uiHandler.sendMessage(uiHandler.obtainMessage(isForStart ? MSG_START : MSG_RESUME));
            LowLevelReporter.getInstance().report(9, "9");
        } catch (Throwable t) {
            // Any throwable, including the test one above, reports start_exception for a fresh
            // start, signals error code 0 to the listener and tears everything down through
            // cancelRecording.
            RecordLogger.logError(logTag + "resumeRecord -> startRecording failed, state illegal. ", t);
            if (isForStart) {
                reportRecordStart("start_exception", 8);
            }
            if (null != errorListener) {
                errorListener.onError(0);
            }
            cancelRecording();
        }
    }

    @Override
    public synchronized void pause() {
        RecordLogger.log(logTag + "pauseRecord " + " isRecording = " + recording);
        // Pause while idle is ignored. Pause stops the same modules as cancel but posts MSG_PAUSE,
        // which keeps the elapsed time.
        if (recording) {
            RecordLogger.log(logTag + "pauseRecord  do");
            stopRecording(false);
        }
    }

    @Override
    public synchronized void cancelRecording() {
        RecordLogger.log(logTag + "stopRecord " + " isRecording = " + recording);
        if (recording) {
            RecordLogger.log(logTag + "stopRecord  do");
            stopRecording(true);
        }
    }

    /**
     * Maps a mic start error code to the reason string sent with the start failure report; any
     * unlisted code falls back to mic_start.
     */
    public final String errorReasonOf(int errorCode) {
        switch (errorCode) {
            case 5:
                return "mic_init";
            case 6:
                return "mic_state";
            case 7:
                return "mic_initial_read";
            case 8:
                return "mic_start_exception";
            case 12:
                return "unsupported_record_params";
            case 13:
                return "audio_hardware";
            case 14:
                return "record_buffer_size";
            default:
                return "mic_start";
        }
    }

    public final void stopRecording(boolean isForCancel) {
        RecordLogger.log(logTag + "pauseRecord mMicRecorder = " + micRecorder);
        // Cleared before the modules stop, so an onDone that arrives during shutdown no longer
        // publishes output.
        recording = false;

        if (micRecorder != null) {
            RecordLogger.log(logTag + "pauseRecord -> mMicRecorder.stop");
            micRecorder.stop();
        }

        // Encoder, writer, pipeline and detector are stopped whether or not each one was started;
        // the mic is stopped only when present.
        amrEncoder.stop();
        fileWriter.stop();
        pipeline.stop();

        if (silenceDetector != null) {
            RecordLogger.logTagged(logTag, "启用静音检测");
            silenceDetector.stop();
        } else {
            RecordLogger.logTagged(logTag, "禁用静音检测");
        }

        Handler uiHandler = eventHandler;
        // MSG_STOP clears the elapsed time on the main thread and MSG_PAUSE keeps it; both cancel
        // the pending timer tick.
        uiHandler.sendMessage(uiHandler.obtainMessage(isForCancel ? MSG_STOP : MSG_PAUSE,
                null));
        LowLevelReporter.getInstance().report(9, "10");
    }

    public void release() {
        pipeline.release();
    }

    public final void clearDuration() {
        // Resets the current alias's total to 0. Called from the main-thread handler on MSG_STOP.
        putDuration(0);
    }


    @Override
    public void setOutputListener(OutputPathListener outputListener) {
        this.outputListener = outputListener;
        // Kept in the field and also passed to the pipeline.
        pipeline.setOutputListener(outputListener);
    }


    @Override
    public void onDone() {
        // Output is published only while a recording is active; a completion arriving after pause
        // or cancel is dropped.
        if (recording) {
            fileWriter.publishOutput();
        }
    }

    /**
     * post message 到主线程
     */
    @Override
    public void onFileReady(File outputFile) {
        Handler uiHandler = eventHandler;
        // obj carries the File, and the handler turns it into an absolute path for
        // MessageListener.onFileReady.
        uiHandler.sendMessage(uiHandler.obtainMessage(MSG_FILE_READY, outputFile));
    }

    @Override
    public void onPcmChunk(byte[] chunk, int length) {
        // Forwarded only when the lifecycle listener also implements Pcm16kListener. The chunk is
        // passed from offset 0 with the given length.
        if (pcm16kListener != null) {
            pcm16kListener.onPcm16kData(chunk, 0, length);
        }
    }

    @Override
    public boolean isDefaultDir(@Nullable File outputDir) {
        if (outputDir == null) {
            return false;
        }
        // The same instance is a quick match; otherwise absolute paths are compared, so a new File
        // built from the same path still counts as the default dir.
        if (outputDir == defaultDir) {
            return true;
        }
        String outputPath = outputDir.getAbsolutePath();
        String dftPath = defaultDir.getAbsolutePath();
        return TextUtils.equals(outputPath, dftPath);
    }

    public void setAudioFileName(String filePrefix) {
        pipeline.setAudioFileName(filePrefix);
    }

    @Override
    public void setOutputFile(File outputFile) {
        //设置输出文件
        Handler uiHandler = eventHandler;
        // Posted so that MessageListener.onOutputFileSet runs on the main thread; a null file is
        // posted but ignored by the handler.
        uiHandler.sendMessage(uiHandler.obtainMessage(MSG_OUTPUT_FILE, outputFile));
    }

    @Override
    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
        // The same listener also gets file writer errors, alongside the mic and silence detector
        // errors this object forwards.
        fileWriter.setErrorListener(errorListener);
    }

    @Override
    public void setLifecycleListener(LifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
        // The PCM listener is derived from the lifecycle listener, so replacing or clearing the
        // lifecycle listener also replaces or clears PCM delivery.
        this.pcm16kListener =
                (lifecycleListener instanceof Pcm16kListener)
                        ? (Pcm16kListener) lifecycleListener
                        : null;
    }

    @Override
    public void addStateListener(ActiveListener activeListener) {
        // Holds a single listener; a second call replaces the first instead of adding to it.
        this.activeListener = activeListener;
    }

    @Override
    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    @NonNull
    @Override
    public File getCacheDir() {
        // Set by initCacheDir on the record thread after updateParams; holds the directory
        // resolved there.
        return cacheDir;
    }

    @NonNull
    @Override
    public File getDefaultDir() {
        return defaultDir;
    }

    public void updateParams(RecordParams params, String businessAlias, boolean outputPathConfigurable, final String cacheDirPath,
                              String scene) {

        // Params, alias and scene are set at once on the calling thread, but the cache directory
        // is resolved later on the record thread, so cacheDir can still hold its earlier value
        // right after this returns.
        this.params = params;
        this.businessAlias = businessAlias;
        RecordLogger.log(logTag + "update : businessAlias = " + businessAlias);
        pipeline.setScene(scene);

        // 在录音线程中初始化缓存目录，cacheDirPath 为空时使用默认目录
        recordExecutor.execute(new Runnable() {
            @Override
            public void run() {
                initCacheDir(cacheDirPath);
            }
        });
    }

    public final void initCacheDir(String cacheDirPath) {
        RecordLogger.logTagged(logTag, "initAudioCacheDir, target dir:" + cacheDirPath);
        // Falls back to defaultDir when the path is empty, when creating it fails, or when it
        // exists but is not a readable, writable directory. For example, a path naming an existing
        // regular file resolves to defaultDir.
        if (TextUtils.isEmpty(cacheDirPath)) {
            cacheDir = defaultDir;
        } else {
            File requestedDir = new File(cacheDirPath);
            if (!requestedDir.exists()) {
                boolean success = requestedDir.mkdirs();
                cacheDir = success ? requestedDir : defaultDir;
                RecordLogger.logTagged(logTag, "initAudioCacheDir -> create defined cacheDir. success = " + success);
            } else if (!requestedDir.isDirectory() || !requestedDir.canRead() || !requestedDir.canWrite()) {
                cacheDir = defaultDir;
                RecordLogger.logTagged(logTag, "initAudioCacheDir -> illegal dir");
            } else {
                cacheDir = requestedDir;
            }
        }
        RecordLogger.logTaggedWithDetail(logTag, "initAudioCacheDir -> final dir: ", cacheDir.getAbsolutePath());
    }

    public final int getDuration() {
        // Looks up the total for the current alias and returns 0 for an alias with no entry yet.
        Integer duration = durationMap.get(businessAlias);
        return null != duration ? duration : 0;
    }

    public final void putDuration(int duration) {
        // Overwrites only the current alias's entry, so switching alias through updateParams keeps
        // a separate total for each alias.
        durationMap.put(businessAlias, duration);
    }

    public synchronized void initializeAudioFormat(int format) {

        // Only the first call has any effect; later calls with a different format are ignored for
        // the life of this instance.
        if (this.formatInitialized) {
            return;
        }

        // AudioFormatUtil converts the caller's format value into the type used in event reports
        // and for the encoder choice below.
        int audioFormat = AudioFormatUtil.toAudioFormat(format);

        this.audioFormatType = audioFormat;
        this.formatInitialized = true;

        // 类型 2 时断开原编码模块的下级引用，改用另一个编码模块对接。
        if (this.audioFormatType == 2) {
            ((AudioStreamApi.ChunkSetter) this.amrEncoder).setChunkListener(null);
            AlternateEncoder encoder = new AlternateEncoder();
            pipeline.rebuildRelations(micRecorder, encoder, fileWriter);
            // The writer is told about format 2, and the field is replaced so that later
            // startRecording and stopRecording calls drive the alternate encoder.
            fileWriter.setAudioFormat(2);
            this.amrEncoder = encoder;
        }
        RecordLogger.logTagged(logTag, "initializeAudioFormat, sampleRateType = " + audioFormat);
    }
}
