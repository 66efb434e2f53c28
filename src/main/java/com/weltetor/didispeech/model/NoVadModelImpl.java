/*
 * Runs speech recognition without local voice detection, in one of two modes picked from useWs
 * when start() runs. In WebSocket mode, start() opens a new WsAsrClient. Its connect callback
 * launches WsAudioTask, which streams each buffer read from inputStream until isClosed is set, and
 * results, timeouts and errors come back through a callback bound to that one client. In HTTP
 * mode, HttpAsrTask collects all audio until closing, wraps it as WAV, posts it once, and turns
 * the JSON reply into listener calls. The wsClient field links the two sides: stop() and closed()
 * clear it, and callbacks from any client that is no longer wsClient are dropped.
 */
package com.weltetor.didispeech.model;

import com.weltetor.didispeech.VadModel;
import com.weltetor.didispeech.asr.AsrListener;
import com.weltetor.didispeech.client.NewAsrClient;
import com.weltetor.didispeech.client.WavEncoder;
import com.weltetor.didispeech.client.WsAsrClient;

import callback.AsrCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import thread.ThreadPool;
import util.ErrorHandler;
import util.Logger;
import util.StreamUtil;

public class NoVadModelImpl extends VadModel {
    // 本地测试用的http的asr地址
    private static final String HTTP_TEST_URL = "http://203.0.113.10:8000/speech/facade/api/stream/asr";
    /**
     * When testAsrEnable is set, start() replaces asrUrl with this address or the HTTP one,
     * depending on useWs, overriding any value given to setAsrUrl.
     */
    private static final String WS_TEST_URL   = "ws://203.0.113.10:8000/speech/facade/ws/stream-asr";
    // 上一个创建的 WebSocket 实例
    public static volatile WsAsrClient sLastClient;
    // 使用的地址
    public String asrUrl;
    // 语言
    public String language;
    // 自定义的关键词
    public String keywords;
    // 身份校验的token
    public String token;
    /**
     * Passed to connect() in WebSocket mode and to the request in HTTP mode.
     */
    public String appKey;
    public String wsDomain;
    /**
     * Both timeouts are copied into each new WsAsrClient in startWsAsrClient, so a change applies
     * only from the next start.
     */
    public int coldStartTimeoutMs;
    public int silenceTimeoutMs;
    /**
     * This is the client of the current session, and it is null after stop() or closed(). Readers
     * copy it to a local first because another thread may clear it between the check and the use.
     * Callbacks compare against it to tell whether they are stale.
     */
    public volatile WsAsrClient wsClient;
    public AsrListener listener;

    public void setAsrUrl(String asrUrl) {
        this.asrUrl = asrUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Read by start() to choose the mode and read again by startAudioTask when it picks which task
     * to run.
     */
    public void setUseWs(boolean useWs) {
        this.useWs = useWs;
    }

    public void setWsDomain(String wsDomain) {
        this.wsDomain = wsDomain;
    }

    public void setColdStartTimeoutMs(int coldStartTimeoutMs) {
        this.coldStartTimeoutMs = coldStartTimeoutMs;
    }

    public void setSilenceTimeoutMs(int silenceTimeoutMs) {
        this.silenceTimeoutMs = silenceTimeoutMs;
    }

    public NoVadModelImpl(int bufferSize, AsrListener listener) {
        super(bufferSize);
        this.listener = listener;
    }

    /**
     * 从关闭状态启动识别：ws 模式先建立连接，连接成功后再开始发送音频；否则直接启动 http 识别任务。
     */
    @Override
    public void start(String arg) {
        // This unlocked fast path lets a model that is already running return without taking the
        // lock.
        if (!isClosed) {
            return;
        }
        // The lock is on VadModel.class, which every instance shares. isClosed is checked again
        // inside, so two concurrent starts launch only one session.
        synchronized (VadModel.class) {
            if (isClosed) {
                isClosed = false;
                Logger.debug("useWs = " + useWs + " buffer len = " + buffer.length);
                if (testAsrEnable) {
                    asrUrl = useWs ? WS_TEST_URL : HTTP_TEST_URL;
                }
                // WebSocket mode does not read audio here; WsAudioTask is launched from
                // onConnected once the connection is up.
                if (useWs) {
                    startWsAsrClient();
                } else {
                    startAudioTask();
                }
            }
        }
    }

    public final void startAudioTask() {
        // The task type comes from useWs at call time; in WebSocket mode this runs from the
        // onConnected callback.
        ThreadPool.getInstance().execute(useWs ? new WsAudioTask() : new HttpAsrTask());
    }

    /**
     * 确认是否续租 WebSocket 连接。
     *
     * @param hasActiveSpeechOnSt true=续租，false=不续租
     */
    public void confirmLease(boolean hasActiveSpeechOnSt) {
        // When there is no current client (before connect, or after stop or closed), the lease
        // answer is dropped without effect.
        WsAsrClient client = wsClient;
        if (client != null) {
            client.confirmLease(hasActiveSpeechOnSt);
        }
    }

    @Override
    public void stop() {
        super.stop();
        WsAsrClient client = wsClient;
        Logger.debug("VadModel--->stop() called, client=" + (client != null ? client.getInstanceId() : "null"));
        if (client != null) {
            // Clearing wsClient after closing makes every later callback from this client count as
            // stale, so its close or error events never reach the listener.
            client.closeWebSocket();
            wsClient = null;
        }
    }

    @Override
    public void closed() {
        // Also reached from onSocketClose of the current client, which ends the session from the
        // server side.
        super.closed();
        WsAsrClient client = wsClient;
        Logger.debug("VadModel--->closed() called, client=" + (client != null ? client.getInstanceId() : "null"));
        if (client != null) {
            client.closeWebSocket();
            wsClient = null;
        }
    }

    // ==================== WebSocket 版本 ====================

    public class WsAudioTask implements Runnable {
        @Override
        public void run() {
            WsAsrClient client = wsClient;
            Logger.debug("VadModel--->WsAudioTask started, isClosed=" + isClosed + ", client=" + (client != null ? client.getInstanceId() : "null"));
            int sent = 0;
            while (!isClosed) {
                int read = StreamUtil.read(inputStream, buffer, 0, buffer.length);
                if (read > 0) {
                    // wsClient is re-read for each chunk. Once stop() or closed() clears it,
                    // chunks still read before isClosed stops the loop are discarded rather than
                    // sent.
                    client = wsClient;
                    if (client != null) {
                        client.sendAudio(buffer, 0, read);
                        sent++;
                        // Only the first five sends are logged: a session of 200 chunks logs five
                        // lines, plus the total when the loop ends.
                        if (sent <= 5) {
                            Logger.debug("VadModel--->WsAudioTask sent audio, read=" + read + " count=" + sent + ", client=" + client.getInstanceId());
                        }
                    }
                }
            }
            Logger.debug("VadModel--->WsAudioTask ended, total sent=" + sent);
        }
    }

    /**
     * 每次调用 startWsAsrClient 都创建新的 WsAsrClient 实例，而不是复用旧的。
     */
    public final void startWsAsrClient() {
        // 强制关闭上一个实例
        WsAsrClient last = sLastClient;
        // sLastClient is static, so a new session in any instance force-closes the previous
        // client, even one owned by another NoVadModelImpl.
        if (last != null) {
            Logger.debug("VadModel--->startWsAsrClient: forceClose sLastClient=" + last.getInstanceId());
            last.forceClose();
        }

        final WsAsrClient client = new WsAsrClient(null);
        // wsClient is set before the callback is built and before connect(), so this client is
        // already current when onConnected fires and is not treated as stale.
        wsClient = client;
        sLastClient = client;
        AsrCallback callback = createWsCallback(client);
        client.updateCallback(callback);
        Logger.debug("VadModel--->startWsAsrClient: newClient=" + client.getInstanceId());
        // Every setting is applied before connect(appKey), which is the last step.
        client.setSilenceTimeoutMs(silenceTimeoutMs);
        client.setColdStartTimeoutMs(coldStartTimeoutMs);
        client.setKeywords(keywords);
        client.setToken(token);
        client.setLanguage(language);
        client.setWsDomain(wsDomain);
        client.setAsrUrl(asrUrl);
        client.connect(appKey);
    }

    /**
     * 创建与当前实例绑定的 AsrCallback。
     * 所有回调起始处调用 isStaleClient() 检查当前实例是否已切换到新 client，
     * 避免旧实例的延迟回调污染新实例的状态。
     */
    public final AsrCallback createWsCallback(final WsAsrClient client) {
        return new AsrCallback() {
            public final boolean isStaleClient() {
                // Returns true once wsClient has been cleared or replaced. For example, after
                // stop() sets it to null, a late onAsrResult from this client is dropped.
                return NoVadModelImpl.this.wsClient != client;
            }

            @Override
            public void onConnected() {
                if (isStaleClient()) {
                    Logger.warn("VadModel--->onConnected ignored, stale client=" + client.getInstanceId());
                    return;
                }
                Logger.debug("VadModel--->WebSocket connected, start asr stream, currentClient=" + (NoVadModelImpl.this.wsClient != null ? NoVadModelImpl.this.wsClient.getInstanceId() : "null"));
                // useWs is true on this path, so startAudioTask submits a WsAudioTask.
                startAudioTask();
            }

            @Override
            public void onAsrResult(String text, boolean isFinal) {
                if (isStaleClient()) {
                    Logger.debug("VadModel--->onAsrResult ignored, stale client=" + client.getInstanceId());
                    return;
                }
                AsrListener l = listener;
                if (l != null) {
                    l.onResult(text, isFinal);
                }
            }

            @Override
            public void onSessionEnd() {
                if (isStaleClient()) {
                    return;
                }
                AsrListener l = listener;
                if (l != null) {
                    l.onFinish();
                }
            }

            @Override
            public void onSocketError(int errorCode, String error) {
                if (isStaleClient()) {
                    Logger.debug("VadModel--->onSocketError ignored, stale client=" + client.getInstanceId());
                    return;
                }
                Logger.error("VadModel--->WebSocket error: " + errorCode + ", " + error + ", currentClient=" + (NoVadModelImpl.this.wsClient != null ? NoVadModelImpl.this.wsClient.getInstanceId() : "null"));
                AsrListener l = listener;
                if (l != null) {
                    l.onError(errorCode, "WebSocket error: " + error);
                }
            }

            @Override
            public void onSocketClose(int code, String reason) {
                if (isStaleClient()) {
                    Logger.debug("VadModel--->onSocketClose ignored, stale client=" + client.getInstanceId());
                    return;
                }
                Logger.debug("VadModel--->WebSocket closed: " + code + ", " + reason + ", currentClient=" + (NoVadModelImpl.this.wsClient != null ? NoVadModelImpl.this.wsClient.getInstanceId() : "null"));
                // closed() closes this same client and clears wsClient, so any further callbacks
                // from it are ignored.
                closed();
            }

            @Override
            public void onTimeout(int reason) {
                if (isStaleClient()) {
                    Logger.debug("VadModel--->onSilenceTimeout ignored, stale client=" + client.getInstanceId());
                    return;
                }
                // Codes 1 and 2 differ only in the log line; any reason, including unlisted
                // values, still ends with listener.onStop().
                if (reason == 1) {
                    Logger.debug("VadModel--->cold start timeout, no speech detected");
                } else if (reason == 2) {
                    Logger.debug("VadModel--->silence timeout, user stopped speaking");
                }
                // 通知监听方停止
                AsrListener l = listener;
                if (l != null) {
                    l.onStop();
                }
            }
        };
    }

    // ==================== 测试开关：HTTP 实现 ====================
    /**
     * 测试开关，开启后使用本地测试的 asr 地址。
     */
    public boolean testAsrEnable;

    /**
     * 测试开关，开启后使用本地测试的 asr 地址。
     *
     * @param enable true:开启，仅测试使用；false：关闭。
     */
    public void setTestAsrEnable(boolean enable) {
        testAsrEnable = enable;
    }

    /**
     * 采集音频直到关闭，再通过 http 接口请求 asr 服务。
     */
    public class HttpAsrTask implements Runnable {
        /**
         * 在这个里面开启 asr 识别请求。
         */
        @Override
        public void run() {
            // 初始化字节流
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Each non-empty read is appended to os, so the whole utterance stays in memory until
            // isClosed. Reads of zero or less are skipped and the loop retries at once.
            while (!isClosed) {
                // 读取数据
                int read = StreamUtil.read(inputStream, buffer, 0, buffer.length);
                if (read <= 0) {
                    // 没有捕捉到声音。
                    continue;
                } else {
                    // 捕捉到了声音。
                    os.write(buffer, 0, read);
                }
                // The status is set to NO_VAD_START after every appended chunk, not only after the
                // first.
                speechStatus = SpeechStatus.NO_VAD_START;
                Logger.debug("VadModel--->test asr no vad feed status=" + speechStatus);
            }
            // 设置结束状态。
            speechStatus = SpeechStatus.NO_VAD_END;
            // 发送 asr 识别请求
            sendAsrRequest(os);
        }

        /**
         * 解析 asr 识别结果。
         *
         * @param text asr 识别结果 json 字符串。
         * @return content，asr 识别出来的内容。
         */
        public final String parseAsrResult(String text) {
            // Returns null when the text is not JSON (reported as -2) or has no data object
            // (reported as -1). A data object without content gives an empty string, not null.
            try {
                JSONObject allResultJson = new JSONObject(text);
                // 提取data节点
                JSONObject dataJson = allResultJson.optJSONObject("data");
                // 如果data节点为空，说明有问题
                if (dataJson == null) {
                    Logger.error("test asr parseAsrResult: data is null, text=" + text);
                    ErrorHandler.getInstance().report(-1, "data field missing");
                    return null;
                }
                return dataJson.optString("content", "");
            } catch (JSONException e) {
                Logger.error("test asr parseAsrResult text:" + text + "exception=" + e.getMessage());
                ErrorHandler.getInstance().report(-2, text + e.getMessage());
            }
            return null;
        }

        /**
         * 发送 asr 识别请求。
         */
        public final void sendAsrRequest(ByteArrayOutputStream os) {
            Logger.debug("test asr result send request");
            // 根据当前音频流，封装 wav 音频 byte[] 数据
            try {
                // The raw bytes collected by run() are wrapped as WAV with fixed format arguments.
                // An IOException from either call is reported with code -2, and the listener gets
                // no call.
                byte[] bytes = WavEncoder.encode(os.toByteArray(),
                        16000, 1, 16);
                // 发送请求
                NewAsrClient.curl(bytes, keywords, token, appKey,
                        asrUrl,
                        createCallback(),
                        false);
            } catch (IOException e) {
                ErrorHandler.getInstance().report(-2, e.getMessage());
                Logger.error("test http asr result send request exception: " + e.getMessage());
            }
        }

        public final AsrCallback createCallback() {
            // Only onAsrResult acts; the other callbacks are left empty on the HTTP path.
            return new AsrCallback() {
                @Override
                public void onConnected() {

                }

                @Override
                public void onAsrResult(String content, boolean isFinish) {
                    // 检查 errno，非 0 则上报错误
                    try {
                            // A reply with a nonzero errno never reaches parseAsrResult. For
                            // example, errno 1001 with errmsg m calls listener.onError(8001, m)
                            // and reports (1001, m), while any other nonzero errno is only
                            // reported. A missing errno counts as 0.
                            JSONObject json = new JSONObject(content);
                            int errno = json.optInt("errno", 0);
                            if (errno != 0) {
                            String errmsg = json.optString("errmsg", "unknown error");
                            if (errno == 1001) {
                                AsrListener l = listener;
                                if (l != null) {
                                    l.onError(8001, errmsg);
                                }
                            }
                            ErrorHandler.getInstance().report(errno, errmsg);
                            return;
                        }
                    } catch (JSONException e) {
                        // If content is not JSON, this error is only logged and parsing continues.
                        // parseAsrResult then fails on the same text, and the listener receives
                        // onError(-1, ...).
                        Logger.error("test asr parse errno failed: " + e.getMessage());
                    }
                    // 解析 asr 识别结果
                    String result = parseAsrResult(content);
                    // null covers both malformed JSON and a missing data object; an empty content
                    // string still goes on to onResult.
                    if (result == null) {
                        AsrListener l = listener;
                        if (l != null) {
                            l.onError(-1, "parse asr result failed");
                        }
                        return;
                    }
                    Logger.debug("test asr result=" + result);
                    AsrListener l = listener;
                    if (l != null) {
                        l.onResult(result, isFinish);
                    }
                }

                @Override
                public void onSocketClose(int code, String reason) {
                }

                @Override
                public void onSocketError(int errorCode, String error) {
                }

                @Override
                public void onSessionEnd() {
                }

                @Override
                public void onTimeout(int reason) {
                }
            };
        }
    }
}
