/*
 * Feeds 8 kHz PCM frames to a speech detect client and a keyword model manager, and drives both
 * through the DetectState machine. Requests that arrive before the engines can act are kept as
 * Runnables in a start queue and a stop queue. initDetect builds and initializes both engines once
 * on a single worker thread and, on success, runs the start queue. Status events from the client
 * set DETECT_READY, run the stop queue and pass detected words to the ResultCallback and the
 * output path listener. An error sets INIT_ERR and drops queued starts.
 */
package app.audio;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.sdk.audiorecorder.speechdetect.kws.KwsModelManager;
import com.weltetor.speechdetect.SpeechDetectClient;
import com.weltetor.speechdetect.SpeechDetectStatusChangeListener;

import audio.process.AudioProcessor;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

import rg.ResultCallback;
import vg.AsrConfig;
import vg.LogUtil;

public class DefaultDetectProxy implements DetectProxy {

    public static final String TAG = "DefaultDetectProxy -> ";

    private final Context context;
    /**
     * Volatile because client and kwsManager are assigned on the worker thread but read from
     * caller threads.
     */
    private volatile SpeechDetectClient client;
    private volatile KwsModelManager kwsManager;
    /**
     * Kept so that the KwsModelManager created later in initDetect receives it.
     */
    private AudioProcessor.OutputPathListener listener;

    /**
     * The same instance is reused each time, so indexOf in addUniquePending finds it and never
     * queues it twice.
     */
    private Runnable stopPending;
    private Runnable startPending;
    private final List<Runnable> pendingStartTasks = new LinkedList<>();
    private final List<Runnable> pendingStopTasks = new LinkedList<>();
    private final DetectStatusListener statusListener = new DetectStatusListener();

    private ResultCallback callback;
    /**
     * Never reset, so init is submitted at most once even if start() is called repeatedly.
     */
    private boolean initStarted;
    private UpdateParamsPending updateParamsPending;

    public DefaultDetectProxy(Context context) {
        this.context = context;
    }
    /**
     * A single named thread runs initialization, the queued tasks drained after it, and
     * ResultCallback delivery, one after another.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "acme-recorder-processor-speech_detector");
        }
    });

    private volatile int state = DetectState.DEFAULT;

    @Override
    public void updateParams(String params) {
        // In DEFAULT or INIT_PREPARE the params are only queued. From INIT_SUCC through
        // DETECT_READY they are applied now and also queued. In INIT_ERR the call does nothing.
        switch (state) {
            case DetectState.DEFAULT:
            case DetectState.INIT_PREPARE:
                break;
            case DetectState.INIT_SUCC:
            case DetectState.DETECT_PREPARE:
            case DetectState.DETECT_READY:
                updateSpeechDetectParams(params);
                break;
            case DetectState.INIT_ERR:
            default:
                return;
        }
        // A single UpdateParamsPending is reused, so only the most recent params are kept, and
        // re-adding it moves it to the end of the queue.
        if (updateParamsPending == null) {
            updateParamsPending = new UpdateParamsPending();
        }
        updateParamsPending.setParams(params);
        addUniquePending(pendingStartTasks, updateParamsPending, pendingStartTasks);
    }

    @Override
    public void setCallback(ResultCallback resultCallback) {
        callback = resultCallback;
    }

    @Override
    public void handle8kPcmFrame(byte[] data, int len) {
        // Frames are dropped in every other state. The same frame goes to both engines, with the
        // client given the empty TTS frame and a TTS length of zero.
        if (state == DetectState.DETECT_READY) {
            try {
                kwsManager.processFrame(data, len);
                client.sendData(data, EMPTY_TTS_FRAME, 0);
            } catch (Exception e) {
                LogUtil.error(TAG + "handle8kPcmFrame exception. ", e);
            }
        }
    }

    @Override
    public void start() {
        LogUtil.info(TAG, "startDetect : mState = " + state);
        switch (state) {
            case DetectState.DEFAULT:
            case DetectState.INIT_PREPARE: {
                if (startPending == null) {
                    startPending = new StartDetectPending();
                }
                // Queue order follows the latest request: start() then updateParams() gives
                // [start, update], and a second start() gives [update, start].
                addUniquePending(pendingStartTasks, startPending, pendingStartTasks);

                // INIT_PREPARE means init is already running on the worker thread and will run the
                // queue when it finishes.
                if (state == DetectState.DEFAULT) {
                    this.initDetect();
                }
                break;
            }
            case DetectState.INIT_SUCC: {
                // The state is set before starting, so further start() calls land in
                // DETECT_PREPARE and do nothing until the ready event arrives.
                state = DetectState.DETECT_PREPARE;
                client.startDetect(null, statusListener);
                kwsManager.startDetect();
                break;
            }
            case DetectState.DETECT_PREPARE:
            case DetectState.DETECT_READY:
            case DetectState.INIT_ERR:
                //do nothing
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isStarted() {
        return state == DetectState.DETECT_READY;
    }

    @Override
    public void stop() {
        LogUtil.info(TAG, "performStopDetect : mState = " + state);
        switch (state) {
            case DetectState.DEFAULT:
            case DetectState.INIT_PREPARE:
            // Nothing is running yet, so withdrawing the queued start is enough to cancel it.
            case DetectState.INIT_SUCC: {
                if (startPending != null) {
                    synchronized (pendingStartTasks) {
                        pendingStartTasks.remove(startPending);
                    }
                }
                break;
            }
            case DetectState.DETECT_PREPARE: {
                if (stopPending == null) {
                    stopPending = new StopDetectPending();
                }
                // Stopping while the detector is still getting ready is deferred until the ready
                // event drains pendingStopTasks.
                addUniquePending(pendingStopTasks, stopPending, pendingStopTasks);
                break;
            }
            case DetectState.DETECT_READY: {
                doStopDetect();
                break;
            }
            case DetectState.INIT_ERR:
            default:
                return;
        }
    }

    @Override
    public void setListener(AudioProcessor.OutputPathListener listener) {
        this.listener = listener;
        if (kwsManager != null) {
            kwsManager.setListener(listener);
        }
    }

    private void updateSpeechDetectParams(String params) {
        try {
            JSONObject paramsJson = new JSONObject(params);
            // Every params object gets pub_key before it is passed on. Invalid JSON is logged and
            // the params are not applied.
            paramsJson.put("pub_key", AsrConfig.PUBLIC_ASR_KEY);
            client.updateParams(paramsJson);
        } catch (Exception e) {
            LogUtil.error(TAG + "Failed to updateSpeechDetectParams", e);
        }
    }

    private void initDetect() {
        if (initStarted) { // 启动多次
            return;
        }
        initStarted = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                client = SpeechDetectClient.newInstance(context);
                kwsManager = new KwsModelManager(context);
                kwsManager.setListener(listener);
                LogUtil.info(TAG, "init -> create instance finish");

                // The state becomes INIT_PREPARE only after both instances exist and the listener
                // is attached.
                state = DetectState.INIT_PREPARE;
                int resultCode = client.init(statusListener, null);
                kwsManager.afterInit();
                LogUtil.info(TAG, "init finish, resultCode = " + resultCode);
                // Only 0 counts as success. Any other code leaves the state at INIT_PREPARE unless
                // onError sets INIT_ERR.
                if (resultCode == 0) {
                    state = DetectState.INIT_SUCC;
                    runPendingTasks(pendingStartTasks, pendingStartTasks);
                }
            }
        });
    }

    private void doStopDetect() {
        // Going back to INIT_SUCC, and not DEFAULT, lets a later start() restart detection
        // directly without initializing again.
        state = DetectState.INIT_SUCC;
        client.stopDetect();
        kwsManager.stopDetect();
        onInitFinished();
    }

    /**
     * 停止检测后调用
     */
    public void onInitFinished() {

    }

    /**
     * 启动唤醒分析回调
     */
    public void onDetectReady() {

    }
    /**
     * Removing and then appending keeps each task in the list at most once and places it last.
     */
    private void addUniquePending (List<Runnable> target, Runnable task, Object lock) {
        synchronized (lock) {
            int index = target.indexOf(task);
            if (index != -1) {
                target.remove(index);
            }
            target.add(task);
        }
    }
    /**
     * The list is copied and cleared before running, so a task that queues itself again, as
     * UpdateParamsPending does, goes into the emptied list. The lock is held throughout, and
     * because Java monitors are reentrant those tasks can take it again.
     */
    private static void runPendingTasks(final List<Runnable> tasks, Object lock) {
        synchronized (lock) {
            if (tasks.isEmpty()) {
                return;
            }
            List<Runnable> temp = new LinkedList<>();
            temp.addAll(tasks);
            tasks.clear();
            for (Runnable r : temp) {
                LogUtil.info(TAG, "runPendings : " + r.getClass().getName());
                r.run();
            }
        }
    }


    private class DetectStatusListener implements SpeechDetectStatusChangeListener {

        @Override
        public void onEventStatusChange(int status, final Object data) {
            switch (status) {
                // 检测到唤醒词
                case 20001 : {
                    LogUtil.info(TAG, "words detected: ", data.toString());
                    if (callback != null) {
                        // The ResultCallback is posted to the worker executor, while the output
                        // path listener is called directly on the thread that delivers the event.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(data);
                            }
                        });
                    }
                    if (listener != null) {
                        listener.onWordsDetected(data.toString());
                    }
                    break;
                }
                // 检测器已就绪
                case 20000 : {
                    LogUtil.info(TAG, "detector is ready to detect");
                    state = DetectState.DETECT_READY;
                    onDetectReady();
                    // This is where a stop() issued during DETECT_PREPARE finally takes effect.
                    runPendingTasks(pendingStopTasks, pendingStopTasks);
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onError(int i, int i1, Object o) {
            LogUtil.info(TAG,"detector error: " + i + ",  " + i1 + ",  " + o);
            state = DetectState.INIT_ERR;
            // Queued starts and param updates are dropped, so after an error none of them will
            // run.
            pendingStartTasks.clear();
        }
    }

    private class StartDetectPending implements Runnable{

        @Override
        public void run() {
            LogUtil.info(TAG, "StartDetectPending -> run");
            // Does the same work as the INIT_SUCC branch of start(), but runs from the start queue
            // on the worker thread.
            state = DetectState.DETECT_PREPARE;
            client.startDetect(null, statusListener);
            kwsManager.startDetect();
        }
    }

    private class StopDetectPending implements Runnable{

        @Override
        public void run() {
            LogUtil.info(TAG, "StopDetectPending -> run");
            doStopDetect();
        }
    }

    private class UpdateParamsPending implements Runnable{

        String params;
        void setParams(String params) {
            this.params = params;
        }
        @Override
        public void run() {
            LogUtil.info(TAG, "UpdateParamsPending -> run");
            updateSpeechDetectParams(params);
            // Queues itself again after running, so the latest params stay in pendingStartTasks.
            addUniquePending(pendingStartTasks, this, pendingStartTasks);
        }
    }

    public interface DetectState{
        /**
         * 初始状态
         */
        int DEFAULT = 0;
        /**
         * 正在initDetect方法中
         */
        int INIT_PREPARE = 1;
        /**
         * initDetect方法已完成
         */
        int INIT_SUCC = 2;
        /**
         * 正在startDetect方法中
         */
        int DETECT_PREPARE = 3;
        /**
         * 检测器已就绪
         */
        int DETECT_READY = 4;
        /**
         * 检测器报错
         */
        int INIT_ERR = 5;
    }
}
