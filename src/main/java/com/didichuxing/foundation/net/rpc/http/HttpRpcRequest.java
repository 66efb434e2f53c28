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

    /** A builder that starts from this request. */
    public Builder newBuilder() {
        return new Builder().setUrl(url).setHeaders(headers);
    }

    /** Builds a request: its url and headers. */
    public static class Builder {
        private String url;
        private Map<String, String> headers;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public HttpRpcRequest build() {
            return new HttpRpcRequest(url, headers);
        }
    }
}
