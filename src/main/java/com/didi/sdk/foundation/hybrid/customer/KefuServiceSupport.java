/*
 * Adapts ServiceSupport onto a KefuService. Each message, event and lifecycle call is forwarded to
 * the service, and its local-finish, upload-finish and log events are relayed to the
 * SupportCallback passed in. The service is created once in the constructor with the host activity
 * and kept for the object's lifetime.
 */
package com.didi.sdk.foundation.hybrid.customer;

import android.app.Activity;

import kefu.KefuServiceListener;

import org.json.JSONObject;

public class KefuServiceSupport extends ServiceSupport {

    public final com.didi.kefu.KefuService kefuService;

    public KefuServiceSupport(SupportCallback callback, Activity host) {
        super(callback, host);
        // The listener reads the constructor parameter callback, which is the same object the base
        // class stores in its field.
        kefuService = new com.didi.kefu.KefuService(new KefuServiceListener() {
            @Override
            public void onLocalFinish(JSONObject data) {
                callback.onLocalFinish(data);
            }

            @Override
            public void onUploadFinish(JSONObject data) {
                callback.onUploadFinish(data);
            }

            @Override
            public void onLog(String message) {
                callback.onLog(message);
            }
        }, host);
    }

    @Override
    public void sendMessage(JSONObject message) {
        kefuService.sendMessage(message);
    }

    @Override
    public void handleEvent(JSONObject event) {
        kefuService.handleEvent(event);
    }

    @Override
    public void destroy() {
        kefuService.destroy();
    }

    @Override
    public void stop() {
        kefuService.stop();
    }

    @Override
    public void pause() {
        kefuService.pause();
    }

    @Override
    public void resume() {
        kefuService.resume();
    }
}
