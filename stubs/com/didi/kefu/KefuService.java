// Stand-in for the voice customer service SDK (its service can't be had here): it keeps whether the
// session runs and tells the listener, through its log, that messages and events have nowhere to go.
package com.didi.kefu;

import android.app.Activity;

import org.json.JSONObject;

import kefu.KefuServiceListener;

public final class KefuService {

    private final KefuServiceListener listener;
    private boolean running = true;

    public KefuService(KefuServiceListener listener, Activity host) {
        this.listener = listener;
    }

    public void sendMessage(JSONObject message) {
        log("message not sent: no customer service here");
    }

    public void handleEvent(JSONObject event) {
        log("event not handled: no customer service here");
    }

    public void pause() {
        running = false;
    }

    public void resume() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void destroy() {
        running = false;
    }

    private void log(String message) {
        if (running && listener != null) {
            listener.onLog(message);
        }
    }
}
