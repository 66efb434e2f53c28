/*
 * A mutable holder of a served answer, filled through setters. Each field holds exactly what was
 * set: statusCode is 0 and the others are null until set.
 */
package intercept;

import interception.InterceptResult;

import java.util.Map;

/**
 * An answer that a resource interceptor serves itself (an offline bundle's file): its encoding,
 * mime type, bytes, status code and headers, for the web container to hand to the page.
 */
public class WebResponse extends InterceptResult {
    private String encoding;
    private String mimeType;
    private byte[] byteData;
    private int statusCode;
    /**
     * Kept as passed, not copied, so later changes by the caller show through.
     */
    private Map<String, String> responseHeaders;

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setByteData(byte[] byteData) {
        this.byteData = byteData;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }
}
