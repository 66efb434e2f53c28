/*
 * Both methods build a fresh map on each call. getParams layers the init callback's common params,
 * then the token, then the request's own params, each later layer overwriting equal keys.
 */
package com.didi.sdk.foundation.net.biz;

import com.didi.sdk.foundation.net.NetConstants;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The headers and params that every request carries besides its own: a trace id, the app's common
 * params (NetInitCallBack.getRequestConfig) and the token when the request needs one.
 */
public final class CommonReqHandle {
    private CommonReqHandle() {
    }

    public static Map<String, String> getHeaders(String url) {
        Map<String, String> headers = new HashMap<>();
        // A random UUID without its four dashes, 32 hex characters, new on every call.
        headers.put(NetConstants.HeaderParams.TRACE_ID, UUID.randomUUID().toString().replace("-", ""));
        return headers;
    }

    public static Map<String, Object> getParams(NetParam request, String url) {
        Map<String, Object> params = new HashMap<>();
        // Before NetRequestManager.init there is no callback, so only the request's own params
        // remain.
        NetInitCallBack callBack = NetRequestManager.getInstance().getInitCallBack();
        if (callBack != null) {
            Map<String, Object> common = callBack.getRequestConfig();
            if (common != null) {
                for (Map.Entry<String, Object> e : common.entrySet()) {
                    // Null common values are dropped, such as the app version
                    // DefaultNetInitCallBack leaves null when its package lookup fails.
                    if (e.getValue() != null) {
                        params.put(e.getKey(), e.getValue());
                    }
                }
            }
            if (request.isNeedToken()) {
                String token = callBack.getToken();
                // A null or empty token leaves the key out rather than sending it blank.
                if (token != null && !token.isEmpty()) {
                    params.put(NetConstants.CommonParams.TOKEN, token);
                }
            }
        }
        // The request's own params win over the common ones.
        params.putAll(request.getParams());
        return params;
    }
}
