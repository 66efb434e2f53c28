/*
 * Turns voice results from a ServiceSupport into JavaScript calls on a HybridView's web view. Each
 * finish callback puts its payload as a string under "data", tags it with a "handlerName", and
 * evaluateScript passes that object to the page's bridge callback function through a javascript:
 * URL.
 */
package com.didi.sdk.foundation.hybrid.customer;

import com.didi.sdk.foundation.hybrid.view.HybridView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class BridgeCallbackSender implements ServiceSupport.SupportCallback {

    public static final String CALLBACK_SCRIPT = "window.didi.bridge._callback";
    public final HybridView host;

    public BridgeCallbackSender(HybridView host) {
        this.host = host;
    }

    @Override
    public void onLocalFinish(JSONObject data) {
        // The payload is stringified, so the page gets a JSON string nested in the outer object,
        // e.g. {"data":"{...}","handlerName":"voiceLocalFinish"}.
        Map<String, String> params = new HashMap<>();
        params.put("data", data.toString());
        params.put("handlerName", "voiceLocalFinish");
        evaluateScript(CALLBACK_SCRIPT, new JSONObject(params));
    }

    @Override
    public void onUploadFinish(JSONObject data) {
        Map<String, String> params = new HashMap<>();
        params.put("data", data.toString());
        params.put("handlerName", "voiceUploadFinish");
        evaluateScript(CALLBACK_SCRIPT, new JSONObject(params));
    }

    @Override
    public void onLog(String message) {

    }

    public final void evaluateScript(String handler, JSONObject data) {
        // A null object produces a call with no arguments, e.g. window.didi.bridge._callback();
        if (data == null) {
            host.getWebView().getJavascriptBridge().loadUrl("javascript:" + handler + "();");
        } else{
            host.getWebView().getJavascriptBridge().loadUrl("javascript:" + handler + "("+data+ ");");
        }
    }

}
