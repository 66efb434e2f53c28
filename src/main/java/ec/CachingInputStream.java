/*
 * Reads single bytes from a buffered source and copies each one into an in-memory buffer, setting
 * eof when the source returns -1. On close it closes the source and passes the eof flag and the
 * buffer to the listener, if that listener is still reachable. It then drops the buffer.
 */
package ec;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * 缓存输入流
 */
@Deprecated
public class CachingInputStream extends InputStream {
    public ByteArrayOutputStream buffer;
    /**
     * The listener is held weakly, so this stream does not keep it alive; if it has been
     * collected, close skips the callback.
     */
    public WeakReference<CloseListener> listenerRef;
    public BufferedInputStream source;
    public boolean eof = false;

    public CachingInputStream(BufferedInputStream source) {
        this.source = source;
        buffer = new ByteArrayOutputStream();
    }

    @Override
    public void close() throws IOException {
        source.close();
        if (listenerRef != null) {
            CloseListener listener = listenerRef.get();
            if (listener != null) {
                listener.onClose(eof, buffer);
            }
        }
        buffer = null;
    }

    public void setListener(CloseListener listener) {
        this.listenerRef = new WeakReference<CloseListener>(listener);
    }

    @Override
    public int read() throws IOException {
        int b = source.read();
        // Only data bytes are recorded; the -1 end marker is never written, and eof becomes true
        // only after a read reaches the end.
        if (b != -1) buffer.write(b);
        else eof = true;
        return b;
    }

    public interface CloseListener {
        void onClose(boolean eof, ByteArrayOutputStream buffer);
    }
}
