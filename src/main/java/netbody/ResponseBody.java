/*
 * Wraps the bytes in one ByteArrayInputStream at construction, treating null as empty; every
 * getContent call returns that same stream, so once it has been read to the end, later reads get
 * no bytes.
 */
package netbody;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.InputStream;

/** The body of an answer: its bytes as a stream, closed with the body. */
public final class ResponseBody implements Closeable {
    private final InputStream content;

    public ResponseBody(byte[] bytes) {
        this.content = new ByteArrayInputStream(bytes == null ? new byte[0] : bytes);
    }

    public InputStream getContent() {
        return content;
    }

    @Override
    public void close() {
        try {
            content.close();
        } catch (java.io.IOException ignored) {
            // a byte stream doesn't fail to close
        }
    }
}
