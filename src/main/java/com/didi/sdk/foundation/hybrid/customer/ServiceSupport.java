/*
 * Defines what a customer-service voice backend implements: message and event delivery plus
 * destroy, stop, pause and resume. Results come back through a SupportCallback given at
 * construction; the host activity is accepted but not kept.
 */
package com.didi.sdk.foundation.hybrid.customer;

import android.app.Activity;

import org.json.JSONObject;

abstract public class ServiceSupport {

    public final SupportCallback callback;

    public ServiceSupport(SupportCallback callback, Activity host) {
        this.callback = callback;
    }

    abstract public void sendMessage(JSONObject message);

    abstract public void handleEvent(JSONObject event);

    abstract public void destroy();

    abstract public void stop();

    abstract public void pause();

    abstract public void resume();

    public interface SupportCallback {
        void onLocalFinish(JSONObject data);

        void onUploadFinish(JSONObject data);

        void onLog(String message);
    }
}
