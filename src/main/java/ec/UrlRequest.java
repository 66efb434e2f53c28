/*
 * The constructor carries the round trip up to the status line, so creating one blocks the calling
 * thread on the network. After that the connection stays open: headers are read through it, the
 * body is opened on demand, and disconnect releases it. The closed flag only gates header reads
 * and never touches the connection.
 */
package ec;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * A GET of a URL with the given headers, made when it is created, on the caller's thread. The
 * result code is 0 when the server answered and -1 when it could not be reached; the status and
 * the answer's headers can be read until close(), the body after it; disconnect() closes the
 * connection.
 */
public class UrlRequest {
    private HttpURLConnection connection;
    private int resultCode = -1;
    /**
     * Both codes stay -1 until a response arrives; statusCode keeps -1 whenever the request
     * failed.
     */
    private int statusCode = -1;
    private boolean closed;

    public UrlRequest(String url, Map<String, String> headers) {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // getResponseCode sends the request and reads the status; a 404 still counts as
            // answered, giving resultCode 0 and statusCode 404.
            statusCode = connection.getResponseCode();
            resultCode = 0;
        } catch (IOException | RuntimeException e) {
            resultCode = -1;
        }
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getHeader(String name) {
        // Null when no connection exists or after close; otherwise also null for a header the
        // answer lacks.
        return closed || connection == null ? null : connection.getHeaderField(name);
    }

    /** Ends the header reads; the body stays readable until disconnect(). */
    public void close() {
        closed = true;
    }

    /** The answer's body; empty when there is none. */
    public BufferedInputStream getStream() {
        try {
            // For error statuses such as 404, getInputStream throws and the caller gets the empty
            // stream below; the error body is not read.
            if (connection != null && resultCode == 0) {
                return new BufferedInputStream(connection.getInputStream());
            }
        } catch (IOException e) {
            // no body
        }
        // An empty stream in place of null, so callers can read until -1 without a null check.
        return new BufferedInputStream(new ByteArrayInputStream(new byte[0]));
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
