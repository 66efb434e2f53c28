/*
 * In-memory answer to a Request: the whole body is held as a byte array. getEntity wraps it in a
 * fresh ByteArrayInputStream on every call, so the body can be read more than once and close has
 * nothing to release.
 */
package com.didichuxing.foundation.net.rpc.http;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

/**
 * The server's answer to a Request: status, headers and the whole body.
 */
public class Response implements HttpResponse {

    private final Request request;
    private final int status;
    private final Map<String, String> headers;
    private final byte[] body;

    public Response(Request request, int status, Map<String, String> headers, byte[] body) {
        this.request = request;
        this.status = status;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        // A null body becomes an empty array, so getBody and the entity stream always have
        // something to read.
        this.body = body == null ? new byte[0] : body;
    }

    public Request getRequest() {
        return request;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public boolean isSuccessful() {
        return status >= 200 && status < 300;
    }

    @Override
    public String getHeader(String name) {
        // Case-insensitive scan; when two keys differ only in case, the first in the map's
        // iteration order wins.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey().equalsIgnoreCase(name)) {
                return header.getValue();
            }
        }
        return null;
    }

    public byte[] getBody() {
        return body;
    }

    @Override
    public HttpEntity getEntity() {
        return new HttpEntity() {
            @Override
            public InputStream getContent() {
                return new ByteArrayInputStream(body);
            }

            @Override
            public void close() {
            }
        };
    }
}
