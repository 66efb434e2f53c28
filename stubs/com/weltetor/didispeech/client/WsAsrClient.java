/*
 * Stand-in for the speech SDK's WebSocket client of the speech recognition server, which can't be
 * had here: it keeps its settings, and connecting answers at once that the server can't be
 * reached (socket error -1), so nothing is recognized.
 */
package com.weltetor.didispeech.client;

import java.util.concurrent.atomic.AtomicInteger;

import callback.AsrCallback;

public class WsAsrClient {
    private static final AtomicInteger IDS = new AtomicInteger();

    private final int instanceId = IDS.incrementAndGet();
    private AsrCallback callback;

    public WsAsrClient(Object owner) {
    }

    public String getInstanceId() {
        return "ws-" + instanceId;
    }

    public void updateCallback(AsrCallback callback) {
        this.callback = callback;
    }

    public void setSilenceTimeoutMs(int ms) {
    }

    public void setColdStartTimeoutMs(int ms) {
    }

    public void setKeywords(String keywords) {
    }

    public void setToken(String token) {
    }

    public void setLanguage(String language) {
    }

    public void setWsDomain(String domain) {
    }

    public void setAsrUrl(String url) {
    }

    public void connect(String appKey) {
        if (callback != null) {
            callback.onSocketError(-1, "speech server not reachable");
        }
    }

    public void sendAudio(byte[] data, int offset, int length) {
    }

    public void confirmLease(boolean renew) {
    }

    public void closeWebSocket() {
    }

    public void forceClose() {
        closeWebSocket();
    }
}
