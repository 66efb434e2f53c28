/*
 * Subclass of pg0.PipeBuffer that adds alias methods and discardBytes, which moves the read
 * position r toward the write position w.
 */
package util;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The pipe buffer (pg0.PipeBuffer) under the names the outside record stream calls: opened empty,
 * its two ends, and unread bytes dropped.
 */
public class PipeBuffer extends pg0.PipeBuffer {

    public PipeBuffer(int length) {
        super(length);
    }

    /** Opens the pipe empty; what it held before is dropped. */
    public void open() {
        reset();
    }

    public OutputStream getOutputStream() {
        return getOutput();
    }

    public InputStream getInputStream() {
        return getInput();
    }

    /** Drops up to count unread bytes (w - r is the unread count). */
    public synchronized void discardBytes(int count) {
        if (count > 0) {
            // Clamped to w, so r never passes written data: r=10, w=15 and count=8 give r=15; a
            // count of zero or less changes nothing.
            r = Math.min(r + count, w);
        }
    }
}
