/*
 * Immutable answer holding a status, an exact-name header map and an HttpEntity.
 * ServiceInterceptor builds one from each chain answer with null headers, which become an empty
 * map, so getHeader on such a response always returns null.
 */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.RpcResponse;

import java.util.Collections;
import java.util.Map;

/** The answer to an HttpRpcRequest. */
public class HttpRpcResponse implements HttpResponse, RpcResponse {
    private final HttpRpcRequest request;
    private final int status;
    private final Map<String, String> headers;
    private final HttpEntity entity;

    public HttpRpcResponse(HttpRpcRequest request, int status, Map<String, String> headers, HttpEntity entity) {
        this.request = request;
        this.status = status;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.entity = entity;
    }

    public HttpRpcRequest getRequest() {
        return request;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public boolean isSuccessful() {
        // Only 2xx counts: 204 succeeds, 304 fails.
        return status >= 200 && status < 300;
    }

    @Override
    public String getHeader(String name) {
        return headers.get(name);
    }

    @Override
    public HttpEntity getEntity() {
        return entity;
    }
}
