/*
 * Map-based view of an RPC request that the service interceptors work with, convertible to and
 * from the list-based Request of the interceptor chain. `of` copies a chain Request into a
 * LinkedHashMap of headers and wraps its bytes in a RequestBody, and `toRequest` goes the other
 * way. An interceptor derives a changed request through newBuilder and the Builder, and the source
 * stays as it is because addHeader always copies the header map before writing.
 */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.net.http.HttpMethod;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import netbody.RequestBody;
import netmedia.MediaType;

/** The url, method, headers and body of a request that the http rpc sends. */
public class HttpRpcRequest {
    private final String url;
    private final Map<String, String> headers;
    private final HttpMethod method;
    private final RequestBody body;

    public HttpRpcRequest(String url, Map<String, String> headers) {
        this(url, headers, HttpMethod.GET, null);
    }

    HttpRpcRequest(String url, Map<String, String> headers, HttpMethod method, RequestBody body) {
        this.url = url;
        // A null header map becomes an empty one, so getHeader and toRequest never have to check
        // for null.
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        // A null method falls back to GET, so getMethod and toRequest always have one.
        this.method = method == null ? HttpMethod.GET : method;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getHeader(String name) {
        // Lookup is by exact, case-sensitive name, unlike Request.getHeader, which ignores case.
        return headers.get(name);
    }

    Map<String, String> getHeaders() {
        return headers;
    }

    /** GET unless the builder set another. */
    public HttpMethod getMethod() {
        return method;
    }

    /** The body that the method sends, or null. */
    public RequestBody getBody() {
        return body;
    }

    /** The same request as the interceptor chain of an RpcService call carries it. */
    public Request toRequest() {
        Request.Builder builder = new Request.Builder().url(url).method(method);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (body != null) {
            // A body whose content type is missing is passed on with a null type rather than as
            // text.
            builder.body(body.getContent(), body.getContentType() == null ? null : body.getContentType().toString());
        }
        return builder.build();
    }

    /** A request of that chain as an HttpRpcRequest. */
    public static HttpRpcRequest of(Request request) {
        Map<String, String> headers = new LinkedHashMap<>();
        // Headers are pairs in a list there but keys in a map here, so a repeated name keeps only
        // its last value: A=1 then A=2 gives A=2.
        for (String[] header : request.getHeaders()) {
            headers.put(header[0], header[1]);
        }
        MediaType type = request.getContentType() == null ? null : MediaType.parse(request.getContentType());
        RequestBody body = request.getBody() == null ? null : RequestBody.newInstance(type, request.getBody());
        return new HttpRpcRequest(request.getUrl(), headers, request.getMethod(), body);
    }

    /** A builder that starts from this request. */
    public Builder newBuilder() {
        // The header map is handed over, not copied; the builder's addHeader copies before
        // writing, so this request is never changed.
        return new Builder().setUrl(url).setHeaders(headers).setMethod(method, body);
    }

    /** Builds a request: its url, method with body, and headers. */
    public static class Builder {
        private String url;
        private Map<String, String> headers;
        private HttpMethod method = HttpMethod.GET;
        private RequestBody body;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setMethod(HttpMethod method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        /** Adds a header; a header of the same name is replaced. */
        public Builder addHeader(String name, String value) {
            // Copy-on-write: a new LinkedHashMap is made each time, so a map shared with another
            // request is never modified, and put replaces an existing name in its old position.
            Map<String, String> added = headers == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(headers);
            added.put(name, value);
            this.headers = added;
            return this;
        }

        public HttpRpcRequest build() {
            return new HttpRpcRequest(url, headers, method, body);
        }
    }
}
