/*
 * Drives one streamed TTS request over a WebSocketClient. startSynthesize records the text, task
 * id, session and user, and reads timeout, speaker and URL from the config params. It then opens a
 * new client, restarts a client that has no session, or appends the text to the live session.
 * Replies come back through clientCallback, which drops anything arriving after cancel or tagged
 * with another nonzero task id. Audio bytes go on to audioSink, while finish or error become
 * listener.onFinish followed by finishCallback. A "Session not active" error is retried up to
 * DEFAULT_RETRY_LIMIT times before it is reported.
 */
package app.speech.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import app.speech.ClientCallback;
import app.speech.WebSocketClient;
import tracking.EventTracker;
import tts2.OnNewDataListener;
import tts2.SwitchableEngine;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * TTS 流式控制器
 * 
 * 管理单个 TTS 流的完整生命周期，包括：
 * - WebSocket 连接管理和状态切换
 * - 音频数据接收和转发
 * - 错误重试和恢复机制
 * - 流取消和清理操作
 * - 完成和错误回调通知
 * 
 * 负责与 WebSocketClient 的直接交互。
 */
public class TtsStreamController {
    /**
     * 完成回调接口
     */
    public interface FinishCallback {
        /**
         * Invoked by notifyFinish after success, error or cancel.
         */
        void onComplete();
    }
    public FinishCallback finishCallback;
    
    public void setFinishCallback(FinishCallback callback) {
        this.finishCallback = callback;
    }
    
    /** 流开始状态 */
    public final int STATE_STARTED = 10;
    /** 流完成状态 */
    public final int STATE_FINISHED = 11;
    /** 流错误状态 */
    public final int STATE_ERROR = 12;
    /** 流取消状态 */
    public final int STATE_CANCELED = 13;
    /** 流空闲状态 */
    public final int STATE_IDLE = 100;

    /** 当前状态 */
    public int state = STATE_IDLE;

    /** 合成参数 */
    public SpeechConfig config;
    /** 本地引擎句柄 */
    public long[] nativeHandle = new long[1];

    /** 当前任务 ID */
    public volatile int taskId;
    /** 音频数据接收器 */
    public OnNewDataListener audioSink;
    /** 合成监听器 */
    public SynthesisListener listener;
    /** 取消标志，用于标记当前流是否已被取消 */
    public volatile boolean canceled = false;
    /** WebSocket 客户端 */
    public WebSocketClient client;

    /** 会话 ID */
    public String sessionId;
    /** 超时时间 */
    public long timeout;
    /** 待合成的文本 */
    public String text;
    public String speakerType;
    /** 用户标识 */
    public String uid;
    /** 上次关闭连接的时间戳 */
    public long lastCloseTime = 0;
    /** 会话不活跃错误重试计数 */
    public AtomicInteger retryCount = new AtomicInteger(0);
    /** 最大重试次数 */
    public static final int DEFAULT_RETRY_LIMIT = 2;
    /** 上下文 */
    public Context context;
    public String wsUrl;

    /**
     * audioSink receives the raw audio bytes; the client is only created later, by the first
     * startSynthesize.
     */
    public TtsStreamController(Context context, SpeechConfig config, OnNewDataListener audioSink) {
        this.context = context;
        this.config = config;
        this.audioSink = audioSink;
    }

    public void setListener(SynthesisListener l) {
        this.listener = l;
    }

    /**
     * Tells the server that the session for taskId is done; without a client nothing is sent.
     */
    public void finishSynthesizer(int taskId) {
        if (client != null) {
            client.sendFinishSession(taskId);
        } else {
            SpeechLogger.logD("tts stream finishSynthesizer: client is null, skip sendFinishSession");
        }
    }

    /**
     * canceled is set first so callbacks still in flight are dropped, and finishCallback runs
     * before the socket is closed. client is not cleared, so a later startSynthesize with the same
     * taskId reuses it.
     */
    public void cancel() {
        canceled = true;
        setState(STATE_CANCELED);
        notifyFinish();
        closeClient();
    }

    /**
     * Closes the socket but leaves the client reference set.
     */
    public final void closeClient() {
        SpeechLogger.logD("tts stream cancel close");
        EventTracker.track("cancel", "taskId=" + taskId);
        if (client != null) {
            client.close();
        } else {
            SpeechLogger.logD("tts stream cancel: client is null, skip closeWebSocket");
        }
    }

    public final void setState(int state) {
        this.state = state;
    }

    /**
     * Reports the error to the listener with a null queue argument, then fires finishCallback; the
     * client is not closed here.
     */
    public final void handleError(int errorCode, String text) {
        SpeechLogger.logE("   onError  errorCode =  " + errorCode + "  text = " + text);
        setState(STATE_ERROR);
        if (listener != null) {
            listener.onFinish(null, errorCode, text);
        }
        notifyFinish();
    }

    public final void notifyFinish() {
        if (finishCallback != null) {
            finishCallback.onComplete();
        }
    }

    /**
     * Passes the handle held in nativeHandle[0] to the native engine, and returns -1 when the
     * native library cannot be linked.
     */
    public int synthesize(String text) {
        int result = -1;
        try {
            result = SwitchableEngine.getInstance().synthesize(nativeHandle[0], text, "");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each method first drops events that arrive after cancel, and events whose nonzero taskId
     * differs from the current one. A taskId of 0 is accepted as belonging to the current task.
     */
    public ClientCallback clientCallback = new ClientCallback() {
        @Override
        public void onAudioFinish(int taskId) {
            if (canceled) {
                SpeechLogger.logD("tts stream discard audio finish due to canceled, taskId=" + taskId);
                return;
            }
            if (taskId != 0 && taskId != TtsStreamController.this.taskId) {
                SpeechLogger.logD("tts stream discard audio finish due to taskId mismatch: received=" + taskId + ", current=" + TtsStreamController.this.taskId);
                return;
            }
            SpeechLogger.logD("TtsStreamController onAudioFinish, taskId=" + taskId + ", 准备调用 onSynthesizeSuccess");
            // After success the client is closed and cleared, so the next startSynthesize opens a
            // fresh connection.
            onSynthesizeSuccess(0, text);
            if (client != null) {
                client.close();
                client = null;
            } else {
                SpeechLogger.logD("tts stream onAudioFinish: client is null, skip closeWebSocket");
            }
        }

        @Override
        public void onSocketError(int code, String message, int taskId) {
            if (canceled) {
                SpeechLogger.logD("tts stream discard socket error due to canceled, taskId=" + taskId);
                return;
            }
            if (taskId != 0 && taskId != TtsStreamController.this.taskId) {
                SpeechLogger.logD("tts stream discard socket error due to taskId mismatch: received=" + taskId + ", current=" + TtsStreamController.this.taskId);
                return;
            }
            // The counter is incremented inside the log call. Example with a limit of 2: the first
            // two such errors close the client and retry, but the third, with retryCount at 2,
            // falls through to handleError.
            if (message != null && message.contains("Session not active") && retryCount.get() < DEFAULT_RETRY_LIMIT) {
                SpeechLogger.logD("tts stream Session not active error, retry " + retryCount.incrementAndGet() + "/" + DEFAULT_RETRY_LIMIT + ", taskId=" + taskId);
                if (client != null) {
                    client.close();
                    client = null;
                }
                // The retry runs on the main looper after 100 ms and is skipped if cancel ran in
                // the meantime. client is null by then, so startSynthesize opens a new connection.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!canceled) {
                            SpeechLogger.logD("tts stream retry startSynthesize after Session not active error");
                            // startSynthesize 会将重试计数清零，这里保留已用次数
                            int attempts = retryCount.get();
                            startSynthesize(text, TtsStreamController.this.taskId);
                            retryCount.set(attempts);
                        }
                    }
                }, 100);
                return;
            }
            handleError(code, message);
        }

        @Override
        public void onAudioData(byte[] data, int taskId) {
            if (canceled) {
                SpeechLogger.logD("tts stream discard audio data due to canceled, taskId=" + taskId);
                return;
            }
            if (taskId != 0 && taskId != TtsStreamController.this.taskId) {
                SpeechLogger.logD("tts stream discard audio data due to taskId mismatch: received=" + taskId + ", current=" + TtsStreamController.this.taskId);
                return;
            }
            // Bytes are forwarded with the received taskId, which may be 0.
            audioSink.onAudioData(data, taskId);
        }

        @Override
        public void onSocketClose(int code, String reason, int taskId) {
            if (canceled) {
                SpeechLogger.logD("tts stream discard socket close due to canceled, taskId=" + taskId);
                return;
            }
            if (taskId != 0 && taskId != TtsStreamController.this.taskId) {
                SpeechLogger.logD("tts stream discard socket close due to taskId mismatch: received=" + taskId + ", current=" + TtsStreamController.this.taskId);
                return;
            }
            // A close records its time and returns the state to idle, without notifying the
            // listener.
            lastCloseTime = System.currentTimeMillis();
            setState(STATE_IDLE);
        }
    };

    /**
     * Moves to finished, passes code and text to listener.onFinish with a null queue argument,
     * then runs finishCallback.
     */
    public final void onSynthesizeSuccess(int code, String text) {
        SpeechLogger.logD("TtsStreamController onSynthesizeSuccess, code=" + code + ", text=" + text + ", 准备调用 mListener.onFinish");
        setState(STATE_FINISHED);
        if (listener != null) {
            listener.onFinish(null, code, text);
        }
        notifyFinish();
    }

    public void startSynthesize(String text, int taskId) {
        startSynthesize(text, taskId, null, null);
    }

    /**
     * Clearing canceled and retryCount re-enables the callbacks for the new task. A different
     * taskId closes the old client, so replies from the earlier task cannot mix into this one.
     */
    public void startSynthesize(String text, int taskId, String nextSessionId, String nextUid) {
        SpeechLogger.logD("tts stream start Synthesize controller");
        EventTracker.track("startSynthesize", "taskId=" + taskId + " text=" + text + " sessionId=" + nextSessionId);
        canceled = false;
        retryCount.set(0);

        if (this.taskId != taskId && client != null) {
            SpeechLogger.logD("tts stream taskId changed from " + this.taskId + " to " + taskId + ", close old connection and create new client");
            client.close();
            client = null;
        }

        // An empty session id or uid keeps the previous value, so the two-argument overload reuses
        // the last session and user.
        if (!TextUtils.isEmpty(nextSessionId)) {
            sessionId = nextSessionId;
        }
        if (!TextUtils.isEmpty(nextUid)) {
            uid = nextUid;
        }

        // timeout is only overwritten when the param is set; a non-numeric value makes parseLong
        // throw NumberFormatException.
        String cfgTimeout = config.getParams().get("timeout");
        if (!TextUtils.isEmpty(cfgTimeout)) {
            timeout = Long.parseLong(Objects.requireNonNull(config.getParams().get("timeout")));
        }

        // A missing speaker param falls back to a fixed default speaker name.
        String speaker = config.getParams().get("tts_speaker_type");
        if (TextUtils.isEmpty(speaker)) {
            speaker = "京京";
        }
        SpeechLogger.logD("tts stream speaker=" + speaker + ", sessionId=" + sessionId + ", uid=" + uid);

        setState(STATE_STARTED);

        // text and taskId are stored before the client is touched, so the callbacks' task check
        // and the success text use the new values.
        this.text = text;
        this.taskId = taskId;

        String wsUrl = config.getParams().get("tts_ws_url");
        SpeechLogger.logD("tts stream wsUrl from config: " + wsUrl + ", streamConfig=" + config.getParams());
        SpeechLogger.logD("tts stream start Synthesize with taskId: " + taskId);
        // Three paths follow. With no client, a new connection is opened and a session started. A
        // client whose session id is null calls start again. Otherwise the text is appended to the
        // open session.
        if (client == null) {
            client = new WebSocketClient(clientCallback, timeout, taskId, wsUrl);
            client.start(text, speaker, sessionId, uid);
            SpeechLogger.logD("tts stream start Synthesize first connect sessionId=" + this.sessionId + " mUid=" + nextUid);
        } else {
            client.setTaskId(taskId);
            if (client.getSessionId() == null) {
                client.start(text, speaker, sessionId, uid);
                SpeechLogger.logD("tts stream start Synthesize reconnect=" + this.sessionId + " mUid=" + nextUid);
            } else {
                client.appendText(text);
                SpeechLogger.logD("tts stream start Synthesize append text");
            }
        }
    }

    /**
     * Only retags the client and sets its text. It neither resets canceled nor opens a connection,
     * so an earlier startSynthesize must already have created the client.
     */
    public void appendText(String text, int taskId) {
        EventTracker.track("appendText", "taskId=" + taskId + " text=" + text);
        if (client != null) {
            client.setTaskId(taskId);
            client.setText(text);
        } else {
            SpeechLogger.logD("tts stream appendText: client is null, skip");
        }
    }
}
