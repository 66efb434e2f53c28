/*
 * Immutable request value that is built only through its Builder, whose fields the constructor
 * copies. Headers are a list of name-value arrays, so repeated names and their order survive, and
 * lookups ignore case. To change a request, toBuilder gives a fresh Builder preloaded with it, and
 * the original stays as built.
 */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One RPC request as the interceptors see it: url, method, headers and body.
 */
public class Request {

    private final String url;
    private final HttpMethod method;
    private final List<String[]> headers;
    private final byte[] body;
    private final String contentType;

    Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        // The builder's list is copied and wrapped, so headers added to the same builder
        // afterwards do not reach this request; the String arrays themselves are shared.
        this.headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
        this.body = builder.body;
        this.contentType = builder.contentType;
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    /**
     * Name and value pairs, in the order they were added.
     */
    public List<String[]> getHeaders() {
        return headers;
    }

    public String getHeader(String name) {
        // When a name repeats, the first match wins, compared without case.
        for (String[] header : headers) {
            if (header[0].equalsIgnoreCase(name)) {
                return header[1];
            }
        }
        return null;
    }

    public byte[] getBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }

    public Builder toBuilder() {
        // The body array and the header arrays are shared with this request, not copied.
        Builder builder = new Builder().url(url).method(method).body(body, contentType);
        builder.headers.addAll(headers);
        return builder;
    }

    public static class Builder {
        private String url;
        private HttpMethod method = HttpMethod.GET;
        private final List<String[]> headers = new ArrayList<>();
        private byte[] body;
        private String contentType;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(HttpMethod method) {
            this.method = method;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        public Builder removeHeader(String name) {
            // Walks backwards so that removing index i does not shift the items still to be
            // checked: [A, a, B] minus "a" leaves [B].
            for (int i = headers.size() - 1; i >= 0; i--) {
                if (headers.get(i)[0].equalsIgnoreCase(name)) {
                    headers.remove(i);
                }
            }
            return this;
        }

        public Builder body(byte[] body, String contentType) {
            this.body = body;
            this.contentType = contentType;
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
