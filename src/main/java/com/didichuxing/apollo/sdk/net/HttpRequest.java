/*
 * Holds the toggle request's endpoint settings in static volatile fields, so a write on one thread
 * is seen by a later read on another. fetch builds one request from them, and the caller's
 * RequestHandler carries it out. The setters turn null into an empty string, so fetch never reads
 * a null url, host or key.
 */
package com.didichuxing.apollo.sdk.net;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Where and whether Apollo asks for toggles: server url, request host, app key and the network
 * switch. The request itself goes through the RequestHandler that the app sets.
 */
public class HttpRequest {

    private static volatile String serverUrl = "";
    private static volatile String requestHost = "";
    private static volatile String appKey = "";
    private static volatile boolean networkEnabled = true;

    public static void setServerUrl(String url) {
        serverUrl = url == null ? "" : url;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setRequestHost(String host) {
        requestHost = host == null ? "" : host;
    }

    public static void setAppKey(String key) {
        appKey = key == null ? "" : key;
    }

    public static void setNetworkEnabled(boolean enabled) {
        networkEnabled = enabled;
    }

    public static boolean isNetworkEnabled() {
        return networkEnabled;
    }

    /**
     * Returns null without asking when the network is off, no server url is set or no handler is
     * given.
     */
    public static String fetch(RequestHandler handler, String namespace, Map<String, String> extra) throws IOException {
        // Null here means no request was made. The handler's own result is returned as is below,
        // even when it is null.
        if (!networkEnabled || handler == null || TextUtils.isEmpty(serverUrl)) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        if (extra != null) {
            // Copying into a fresh map leaves the caller's map untouched; the ns, key and host put
            // next overwrite any of those keys that extra holds.
            params.putAll(extra);
        }
        // A null namespace is sent as an empty ns value rather than left out.
        params.put("ns", namespace == null ? "" : namespace);
        params.put("key", appKey);
        // host is only sent when one was set; an empty host adds no key at all.
        if (!TextUtils.isEmpty(requestHost)) {
            params.put("host", requestHost);
        }
        return handler.request(serverUrl, params);
    }
}
