/*
 * Drives a native text-to-speech engine reached through a shared switchable singleton. synthesize
 * resolves model and speaker from the config and queues a SynthesisTask on a thread pool. The task
 * initialises the engine on demand (file check, native init into engineHandle, a base parameter),
 * applies volume, speed and language, may refresh a model, then synthesizes while forwarding audio
 * chunks tagged with its task id. Outcomes go through onSynthesizeSuccess, onError or
 * onCancelSynthesize, which set state, call the AudioListener and then the finish listener. The
 * controller's monitor serialises init, uninit and the synthesis block so the handle is not
 * destroyed mid-run.
 */
package lx;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.SharePreferencesUtils;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.publicutility.ThreadPoolUtils;
import com.didi.speechsynthesizer.publicutility.Utils;
import com.didichuxing.apollo.sdk.Apollo;

import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import kx.EventTracker;
import tts2.ModelSettings;

public class TtsEngineController {

    public Context context;
    public com.didi.speechsynthesizer.config.SynthesizerConfig config;
    public String acousticsPath;
    public tts2.OnNewDataListener dataListener;
    /**
     * Set to null by uninit under the controller lock; run checks it inside the same lock to
     * detect that the engine was torn down.
     */
    public volatile tts2.SynthesisEngine synthesisEngine;

    public String textDataPath;
    public String speechDataPath;

    /**
     * Two value families share these constants: state tracks the current request (10 to 13, plus
     * 100 initially), while engineState tracks the native engine (0 idle, 1 ready, 9 error).
     */
    public final int stateUnset = -1;
    public final int stateSetting = 10;
    /**
     * 合成完成
     */
    public final int stateSynthDone = 11;
    /**
     * 合成失败
     */
    public final int stateSynthError = 12;
    /**
     * 取消合成
     */
    public final int stateCanceled = 13;
    public final int stateInvalid = 100;
    public final int stateIdle = 0;
    public final int stateReady = 1;
    public final int stateError = 9;

    /**
     * Written without synchronisation by setState from both the caller thread and the pool thread.
     */
    public int state = stateInvalid;
    public SynthesisTask synthesisTask;
    public AudioListener audioListener;

    public TtsEngineController(Context context,
                               com.didi.speechsynthesizer.config.SynthesizerConfig config, tts2.OnNewDataListener dataListener) {
        this.context = context;
        this.config = config;
        this.synthesisEngine = tts2.SwitchableEngine.getInstance();
        this.dataListener = dataListener;
    }

    public volatile int engineState = stateIdle;
    /**
     * Single-element array so the native init can write the created handle back as an
     * out-parameter; every later engine call passes element 0.
     */
    public long[] engineHandle = {0};
    /**
     * Starts as "tts_unset", so the first synthesize whose resolved model type is anything else
     * sees a change and asks the task to reload the engine.
     */
    public String modelType = "tts_unset";
    public String speakerType = "ttsdefault";
    public SynthesisListener finishListener;

    public interface SynthesisListener {
        void onFinished();
    }

    /**
     * One synthesis request; a new instance is built per synthesize call, so lastVolume and
     * lastSpeed start at 0 for every task.
     */
    public class SynthesisTask implements Runnable {
        public boolean reloadModel;
        public String text;
        public String modelPath;
        public boolean cancelled;
        public int lastVolume;
        public int lastSpeed;
        public tts2.OnNewDataListener newDataListener;
        /**
         * nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, and adding 1 gives 1 to 2147483647,
         * so a task id is never 0, the value the data callback treats as unscoped.
         */
        public int taskId = new Random().nextInt(Integer.MAX_VALUE) + 1;

        public SynthesisTask(String text, String modelPath, boolean reloadModel) {
            this.text = text;
            this.modelPath = modelPath;
            this.reloadModel = reloadModel;
            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
            newDataListener = new tts2.OnNewDataListener() {
                @Override
                public int onNewData(byte[] data, int taskId) {
                    // Chunks are rejected with -1 once the task is cancelled, or when they carry a
                    // nonzero id of another task; id 0 passes while the task is live.
                    if (cancelled || (taskId != 0 && taskId != SynthesisTask.this.taskId)) {
                        // Also true for id 0 after cancel, since the task's own id is at least 1;
                        // e.g. cancelled task 57 receiving id 0 logs and tracks a mismatch.
                        if (taskId != SynthesisTask.this.taskId) {
                            SpeechLogger.logI("tts_data", "task id=" + taskId + ",target id=" + SynthesisTask.this.taskId);
                            EventTracker.track(new TrackEvent.Builder()
                                    .setEvent("wyc_tts_cancel_data_bt")
                                    .put("text", text)
                                    .put("data_path", modelPath)
                                    .put("msg", "task id=" + taskId + ",target id=" + SynthesisTask.this.taskId)
                                    .build());
                        }
                        return -1;
                    }
                    // Only accepted chunks reach the controller's listener, with the
                    // engine-supplied id passed through unchanged.
                    dataListener.onNewData(data, taskId);
                    return 0;
                }
            };
        }

        /**
         * Only sets a flag; the engine is not stopped here, but later chunks are refused by the
         * data callback and a task that has not yet entered the synchronized block ends as
         * cancelled.
         */
        public void cancel() {
            this.cancelled = true;
        }

        /**
         * 依次应用参数、刷新模型、开始合成
         */
        @Override
        public void run() {
            if (synthesisEngine == null) {
                SpeechLogger.logE("mSOSynthesizer released!");
                onCancelSynthesize(text);
                return;
            }
            // startEngine already reports a failure through onError, which notifies the finish
            // listener, so returning here still completes the request.
            int initCode = startEngine(reloadModel);
            if (initCode != 0) {   // 如果初始化失败,直接返回，不需要设置参数、不需要效验
                return;
            }
            // Installed before the locked block so chunks produced by synthesizeText are filtered
            // by this task's id and cancel flag.
            tts2.SwitchableEngine.getInstance().setDataListener(newDataListener);
            synchronized (TtsEngineController.this) {  // 确保engineHandle未被uninit.
                if (cancelled || synthesisEngine == null) {
                    onCancelSynthesize(text);
                    return;
                }

                //  设置参数
                applyParams();
                //  刷新模型
                refreshModelIfNeeded();
                //  开始合成
                startSynthesis();

            }

        }

        public final void applyParams() {
            try {
                if (config != null) {
                    // A parsed value that equals the previous one skips the native call; e.g. a
                    // resolved "5" differs from the initial 0 and sets parameter 1 to 5, while a
                    // resolved "0" sends nothing.
                    int volume = Integer.parseInt(ModelSettings.getInstance().getVolume((String) config.getParams().get("vol")));
                    int paramVolumeCode = -1;
                    if (volume != lastVolume) {
                        lastVolume = volume;
                        // 设置音量
                        paramVolumeCode = tts2.SwitchableEngine.getInstance().setParam(engineHandle[0], 1, lastVolume);
                    }

                    int speed = Integer.parseInt(ModelSettings.getInstance().getSpeed((String) config.getParams().get("spd")));
                    int paramSpeedCode = -1;
                    if (speed != lastSpeed) {
                        lastSpeed = speed;
                        // 设置语速
                        paramSpeedCode = tts2.SwitchableEngine.getInstance().setParam(engineHandle[0], 2, lastSpeed);
                    }

                    int paramEnLanCode = -1;
                    // The language parameter is only written for "EN"; for other values nothing is
                    // sent and the logged code reuses the speed result.
                    if ("EN".equals((String) config.getParams().get("lan"))) {
                        paramEnLanCode = tts2.SwitchableEngine.getInstance().setParam(engineHandle[0], 3, 2);
                    } else {
                        paramEnLanCode = paramSpeedCode;
                    }
                    SpeechLogger.logD("bdTTSSetParam:  paramVolumeCode = " + paramVolumeCode + " paramSpeedCode = " + paramEnLanCode);

                }

            } catch (UnsatisfiedLinkError ignored) {
                SpeechLogger.logE("UnsatisfiedLinkError occured! cannot recover.");
            }
        }

        public final void startSynthesis() {
            try {
                SpeechLogger.logD("engine start synthesis text: " + text);
                // The engine's return code is mapped to success or error by onSessionResult; audio
                // itself arrives through the data listener.
                onSessionResult(tts2.SwitchableEngine.getInstance().synthesizeText(engineHandle[0], text, taskId));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                onError(2013, text);
            } catch (UnsatisfiedLinkError ignored) {
                ignored.printStackTrace();
                onError(2014, text);
            }
        }

        public final void onSessionResult(int retCode) {
            if (retCode == 0) {
                onSynthesizeSuccess(0, text);
            } else {
                SpeechLogger.logE("bdTTSSessionSynthesis failed!");
                // Nonzero native codes are translated by convertError before being reported to
                // listeners.
                onError(tts2.SwitchableEngine.getInstance().convertError(retCode), text);
            }
        }

        public final void refreshModelIfNeeded() {
            // An empty or null modelPath skips the refresh; otherwise the path is prefixed, e.g.
            // "voiceA" becomes "/.tts/voiceA", and the result code is only logged.
            if (!TextUtils.isEmpty(modelPath)) {
                String refreshModelPath = "/.tts/" + modelPath;
                int refreshModelCode = refreshModel(refreshModelPath);
                SpeechLogger.logD("  refreshModeIfNeed  modelPath = " + refreshModelPath + "     refreshModelCode = " + refreshModelCode);
            }
        }
    }

    public void setCallback(AudioListener listener) {
        audioListener = listener;
    }

    public void setFinishListener(SynthesisListener listener) {
        this.finishListener = listener;
    }

    // 此函数可能被多线程调用，engineState 使用 volatile 修饰
    public void uninit() {
        // The state check and the reset of engineState both sit inside the lock, so only one
        // caller destroys the handle.
        synchronized (this) { // 确保同步执行uninit
            // Only a ready engine is destroyed; idle or error states leave the handle alone.
            if (engineState == stateReady) {
                long ts = System.currentTimeMillis();
                try {
                    int ret = tts2.SwitchableEngine.getInstance().destroy(engineHandle[0]);
                    // A nonzero destroy result is tracked and logged, but the controller still
                    // moves to idle below.
                    if (ret != 0) {
                        onEventStopTTSEngineFailed(ret);
                        SpeechLogger.logW("ddTTSEngineUninit ret = " + ret);
                    }

                } catch (UnsatisfiedLinkError ignored) {
                    ignored.printStackTrace();
                }
                SpeechLogger.logD("UnInit time is: " + (System.currentTimeMillis() - ts) + "ms");
                // Nulling the engine makes any task waiting on this lock end as cancelled rather
                // than use the destroyed handle.
                synthesisEngine = null;
                //为key重新赋值为0
                SharePreferencesUtils.setTTsHandle(context, 0L);
                engineState = stateIdle;
            }
        }
    }

    public void synthesize(String text, String modelPath) {
        // Marks the request as being set up before the task is queued; the task later overwrites
        // it with done, error or canceled.
        setState(stateSetting);
        String modelType = ModelSettings.getInstance().getModelType((String) config.getParams().get("tts_model_type"));
        String speakerType = ModelSettings.getInstance().getSpeaker((String) config.getParams().get("tts_speaker_type"));
        AtomicBoolean modelChanged = new AtomicBoolean(false);
        // Either the model or the speaker differing from the last request triggers a reload, e.g.
        // speaker "ttsdefault" switching to another speaker sets modelChanged.
        if (!android.text.TextUtils.equals(modelType, this.modelType) || !android.text.TextUtils.equals(speakerType, this.speakerType)) {
            this.modelType = modelType;
            this.speakerType = speakerType;
            modelChanged.set(true);
            SpeechLogger.logD("model switch:" + this.modelType + ", speaker:" + this.speakerType);
        }

        // With no speaker in the config, the stored pair resets to the defaults that the next
        // comparison uses.
        if (TextUtils.isEmpty((CharSequence) config.getParams().get("tts_speaker_type"))) {
            this.speakerType = "ttsdefault";
            this.modelType = "tts_hts";
        }
        // The model type is always forced to "tts_hts" after the comparison, so selectModel in
        // startEngine receives that value.
        this.modelType = "tts_hts";
        synthesisTask = new SynthesisTask(text, modelPath, modelChanged.get());
        // The request runs asynchronously; results arrive through the listeners, not a return
        // value.
        ThreadPoolUtils.execute(synthesisTask);
    }

    /**
     * Drops the controller's reference after flagging the task, so a repeated cancel only resets
     * state.
     */
    public void cancel() {
        if (this.synthesisTask != null) {
            this.synthesisTask.cancel();
            this.synthesisTask = null;
        }
        setState(stateCanceled);
    }

    /**
     * Synchronized on the controller, so init cannot overlap uninit or a task's synthesis block.
     */
    public synchronized int startEngine(boolean reloadModel) {
        int result = 0;
        if (reloadModel) {
            uninit();
            // Forces idle even when uninit did nothing, e.g. after a previous failure left
            // engineState at 9, so the init below runs.
            engineState = stateIdle;
        }
        // A failed engine (9) is retried on every call because only 1 counts as ready.
        if (engineState != stateReady) {
            tts2.SwitchableEngine.getInstance().selectModel(modelType);
            result = initEngine();
            if (result != 0) {
                engineState = stateError;
                onError(result, "");
            } else {
                engineState = stateReady;
                reportStartOk();
            }
        }
        return result;
    }

    /**
     * Returns 0 on success or an error code; with no config it returns the value of stateError.
     */
    public final int initEngine() {
        if (config == null) {
            return stateError;
        }
        if (synthesisEngine == null) {
            synthesisEngine = tts2.SwitchableEngine.getInstance();
        }
        try {
            // The getters also store the resolved paths in the fields used by modelMissing below.
            String textDataPath = getTextDataPath();
            String speechDataPath = getSpeechDataPath();
            String acousticsPath = getAcousticsPath();

            if (modelMissing(TextUtils.isEmpty(this.textDataPath) ? "/tts/text_hts_didi.dat" : this.textDataPath, TextUtils.isEmpty(this.speechDataPath) ? "/tts/speech_chn_didi" : this.speechDataPath)) {
                // Missing model files report 2010 without attempting native init.
                reportStartErrorMd5(2010, modelType);
                return 2010;
            }
            int retCode = 0;
            retCode = initNativeEngine(
                    textDataPath,
                    speechDataPath,
                    null,
                    acousticsPath);

            if (retCode != 0) {
                // 如果失败，返回错误码
                SpeechLogger.logE("bdTTSEngineInit failed!");
                reportStartError(retCode, modelType, speakerType);
                return tts2.SwitchableEngine.getInstance().convertError(retCode);
            }
            // Parameter 0 is set to 0 after init; a nonzero result counts as an init failure and
            // is converted like other native codes.
            retCode = tts2.SwitchableEngine.getInstance().setParam(engineHandle[0], 0, 0L);
            if (retCode != 0) {
                reportParamError(retCode, modelType);
                return tts2.SwitchableEngine.getInstance().convertError(retCode);
            } else {
                return retCode;
            }
        } catch (UnsatisfiedLinkError e) {
            SpeechLogger.logE("UnsatisfiedLinkError : " + e.getMessage());
            e.printStackTrace();
            reportStartError(2014, modelType, speakerType);
            return 2014;
        } catch (Throwable e) {
            SpeechLogger.logE("UnsatisfiedLinkError : " + e.getMessage());
            e.printStackTrace();
            reportStartError(1007, modelType, speakerType);
            return 1007;

        }

    }

    /**
     * Returns true if either file check returns nonzero; both files are checked every time.
     */
    public final boolean modelMissing(String textModelFilename, String speechModelFilename) {
        boolean missing = false;
        int textModelRet = tts2.SwitchableEngine.getInstance().checkFile(textModelFilename);
        int speechModelRet = tts2.SwitchableEngine.getInstance().checkFile(speechModelFilename);
        if (textModelRet != 0 || speechModelRet != 0) {
            missing = true;
        }
        return missing;
    }

    public String getAcousticsPath() {
        // A missing or empty config entry falls back to the bare file name; the field is
        // overwritten on every call.
        acousticsPath = (String) config.getParams().get("acoustics.conf");
        if (TextUtils.isEmpty(acousticsPath))
            acousticsPath = "acoustics.conf";
        return acousticsPath;
    }

    public String getTextDataPath() {
        // The config key is the default path itself, so an absent key yields the default.
        textDataPath = (String) config.getParams().get("/tts/text_hts_didi.dat");
        if (TextUtils.isEmpty(textDataPath))
            textDataPath = "/tts/text_hts_didi.dat";
        return textDataPath;
    }

    public String getSpeechDataPath() {
        speechDataPath = (String) config.getParams().get("/tts/speech_chn_didi");
        // The chosen speech path is also published to SpeechConstants, which initNativeEngine
        // logs.
        if (TextUtils.isEmpty(speechDataPath)) {
            speechDataPath = "/tts/speech_chn_didi";
            SpeechConstants.TTS_SPEECH_PATH = "/tts/speech_chn_didi";
        } else {
            SpeechConstants.TTS_SPEECH_PATH = speechDataPath;
            SpeechLogger.logD("mTTSSpeechDataFilePath==" + speechDataPath);
        }

        return speechDataPath;
    }

    public final int initNativeEngine(String TEXT_MODLE,
                                      String SPEECH_MODLE,
                                      String licensePath,
                                      String acousticsPath) {
        SpeechLogger.logD("TTS_SPEECH_PATH==" + SpeechConstants.TTS_SPEECH_PATH);

        int retCode = 0;
        long ts = System.currentTimeMillis();
        // The native init writes the new handle into engineHandle[0].
        retCode = tts2.SwitchableEngine.getInstance().initEngine(TEXT_MODLE, SPEECH_MODLE, licensePath, engineHandle, acousticsPath);
        //保存引擎为key
        SharePreferencesUtils.setTTsHandle(context, engineHandle[0]);
        SpeechLogger.logD("Init time is: " + (System.currentTimeMillis() - ts) + "ms");

        return retCode;
    }

    public final void reportStartOk() {
        EventTracker.track(new TrackEvent.Builder()
                .setEvent("event_tts_start_ok")
                .put("model_type", modelType)
                .build());
    }

    public final void reportStartErrorMd5(int errorCode, String modelType) {
        EventTracker.track(new TrackEvent.Builder()
                .setEvent("event_tts_start_error_MD5")
                .put("code", errorCode)
                .put("model_type", modelType)
                .build());
    }

    public final void reportStartError(int errorCode, String modelType, String speakerType) {
        EventTracker.track(new TrackEvent.Builder()
                .setEvent("event_tts_start_error")
                .put("code", errorCode)
                .put("model_type", modelType)
                .put("speakerType", speakerType)
                .build());
    }

    public final void reportParamError(int errorCode, String modelType) {
        EventTracker.track(new TrackEvent.Builder()
                .setEvent("event_tts_param_error")
                .put("code", errorCode)
                .put("model_type", modelType)
                .build());
    }

    private void onEventStopTTSEngineFailed(int errorCode) {
        EventTracker.track(new TrackEvent.Builder()
                .setEvent("event_tts_stop_error")
                .put("code", errorCode)
                .put("model_type", modelType)
                .build());
    }

    /**
     * Only writes the field; no listener is notified of state changes.
     */
    public final void setState(int newState) {
        this.state = newState;
    }

    public final void onCancelSynthesize(String src) {
        SpeechLogger.logE("   onCancelSynthesize  text =  " + src);
        setState(stateCanceled);
        notifyFinished();
    }

    public final void onSynthesizeSuccess(int resultCode, String src) {
        SpeechLogger.logD("   onSynthesizeSuccess  code =  " + resultCode + "  text = " + src);
        // State is set before callbacks so listeners observe the final state.
        setState(stateSynthDone);
        if (audioListener != null) audioListener.onResult(null, resultCode, src);
        notifyFinished();
    }

    public final void onError(int resultCode, String src) {
        SpeechLogger.logE("   onError  errorCode =  " + resultCode + "  text = " + src);
        setState(stateSynthError);
        // Errors reuse the result callback with the error code as resultCode and no audio.
        if (audioListener != null) audioListener.onResult(null, resultCode, src);
        notifyFinished();
        // 错误码为1004且开关打开时，重新获取文本/语音模型路径
        if (resultCode == 1004
                && Apollo.fiftyninendqqf("Android_tts_handle").fiftynineiwnxg()) {
            speechDataPath = Utils.getFileName(context, SpeechConstants.TTS_SPEECH_MODLE);
            textDataPath = Utils.getFileName(context, SpeechConstants.TTS_TEXT_MODLE);
        }

    }

    public final void notifyFinished() {
        if (finishListener != null) {
            finishListener.onFinished();
        }
    }

    public int refreshModel(String modelPath) {
        int result = -1;
        try {
            // Returns -1 if the native method cannot be linked, otherwise the engine's own code.
            result = tts2.SwitchableEngine.getInstance().refreshModel(engineHandle[0], modelPath, "");
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            unsatisfiedLinkError.printStackTrace();
        }
        return result;
    }


    /**
     * Reads model and speaker straight from the config, without ModelSettings, then forces the
     * model to "tts_hts" and passes updateTts to startEngine as the reload flag; the return value
     * is the init code or 0.
     */
    public int reloadConfig(boolean updateTts) {
        modelType = (String) config.getParams().get("tts_model_type");
        this.speakerType = (String) config.getParams().get("tts_speaker_type");
        if (TextUtils.isEmpty(speakerType)) {
            this.speakerType = "ttsdefault";
            this.modelType = "tts_hts";
        }
        this.modelType = "tts_hts";
        return startEngine(updateTts);
    }
}
