package com.didichuxing.foundation.net.rpc.http;

import java.util.Collections;
import java.util.Map;

/** The url and headers of a request that the http rpc sent. */
public class HttpRpcRequest {
    private final String url;
    private final Map<String, String> headers;

    public HttpRpcRequest(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
    }

    public String getUrl() {
        return url;
    }

    public String getHeader(String name) {
        return headers.get(name);
    }
}
