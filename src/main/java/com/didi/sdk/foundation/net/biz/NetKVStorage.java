/*
 * Both cacheResponse forms end in put, keyed by the url's encoded path; a newer answer on a path
 * replaces the older one, whatever host it came from.
 */
package com.didi.sdk.foundation.net.biz;

import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps, for each path the backend answered, the trace id of its last answer, so that a report
 * about a request can name it.
 */
public class NetKVStorage {

    private static final String TRACE_ID = "didi-header-rid";

    private final Map<String, String> lastTraceIds = new ConcurrentHashMap<>();

    public void cacheResponse(HttpRpcResponse response) {
        if (response == null || response.getRequest() == null) {
            return;
        }
        String traceId = response.getHeader(TRACE_ID);
        // The answer's own header is preferred; the one sent with the request is the fallback.
        if (traceId == null) {
            traceId = response.getRequest().getHeader(TRACE_ID);
        }
        String url = response.getRequest().getUrl();
        okhttp3.HttpUrl httpUrl = url == null ? null : okhttp3.HttpUrl.parse(url);
        // An url HttpUrl can't parse, such as a relative one, is kept as written, and put cuts its
        // query.
        put(httpUrl != null ? httpUrl.encodedPath() : url, traceId);
    }

    public void cacheResponse(okhttp3.Response response) {
        if (response == null) {
            return;
        }
        String traceId = response.header(TRACE_ID);
        if (traceId == null) {
            traceId = response.request().header(TRACE_ID);
        }
        put(response.request().url().encodedPath(), traceId);
    }

    private void put(String url, String traceId) {
        // ConcurrentHashMap takes no null key or value, so such an answer leaves any earlier entry
        // untouched.
        if (url == null || traceId == null) {
            return;
        }
        int query = url.indexOf('?');
        // For example order/list?id=3 is stored under order/list.
        lastTraceIds.put(query >= 0 ? url.substring(0, query) : url, traceId);
    }

    public String getLastTraceId(String path) {
        return lastTraceIds.get(path);
    }
}
