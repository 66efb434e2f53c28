/*
 * Stores bytes in a fixed array addressed by two ever-growing positions, reduced modulo the
 * capacity. The same storage is exposed as an OutputStream for a producer and an InputStream for a
 * consumer. Every position change happens under the buffer's monitor. Closing the output view sets
 * closed, after which the input view reports end of stream once no unread bytes remain.
 */
package speech.audio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Fixed-size circular byte buffer; writes wrap around and overwrite unread data when full.
 */
public final class RingBuffer {
  public byte[] data;
  public volatile int readPosition;
  public volatile int writePosition;
  public volatile boolean closed;
  public InputStream inputView;
  public OutputStream outputView;

  public RingBuffer(int capacity) {
    super();
    data = new byte[capacity];
  }

  public final void put(byte[] bytes, int off, int len) {
    synchronized (this) {
      // Splits a write into the part that fits before the end of the array and a remainder copied
      // to the start. For example, with capacity 8, writePosition 6 and len 5, two bytes go to
      // indices 6–7, three go to 0–2, and writePosition ends at 11.
      int storeToEnd = Math.min(len, data.length - writePosition % data.length);
      int wrapLen = len - storeToEnd;
      if (storeToEnd > 0) {
        System.arraycopy(bytes, off, data, writePosition % data.length, storeToEnd);
        writePosition += storeToEnd;
      }
      if (wrapLen > 0) {
        System.arraycopy(bytes, off + storeToEnd, data, 0, wrapLen);
        writePosition += wrapLen;
      }
    }
  }

  public void clear() {
    // Zeroes the stored bytes only; readPosition, writePosition and closed keep their values.
    Arrays.fill(data, (byte) 0);
  }

  public OutputStream getOutputView() {
    synchronized (this) {
      if (outputView == null) {
        outputView = new OutputStream() {

          public void close() throws IOException {
            super.close();
            closed = true;
          }

          public void write(int i) throws IOException {
            throw new UnsupportedOperationException();
          }

          public void write(byte[] bytes, int offset, int length) throws IOException {
            if (closed) throw new IOException(text.Strings.get(text.Strings.Key.B));
            put(bytes, offset, length);
          }
        };
      }
      return outputView;
    }
  }

  public InputStream getInputView() {
    synchronized (this) {
      if (inputView == null) {
        inputView = new InputStream() {

          public int read() throws IOException {
            throw new UnsupportedOperationException();
          }

          public int read(byte[] bytes, int offset, int length) throws IOException {
            // closed is sampled before the read, so -1 is returned only when the stream was
            // already closed and the read still found nothing; bytes written just before close are
            // still delivered.
            boolean wasClosed = closed;
            int readLen = RingBuffer.this.read(bytes, offset, length);
            if (wasClosed && readLen == 0) return -1;
            else return readLen;
          }
        };
      }
      return inputView;
    }
  }

  public final int read(byte[] dst, int offset, int length) {
    synchronized (this) {
      if (writePosition < readPosition) return 0;
      int bytesToCopy = Math.min(length, writePosition - readPosition);
      // Positions only grow; the modulo maps each one into the array.
      for (int i = 0; i < bytesToCopy; i++) dst[offset + i] = data[readPosition++ % data.length];
      return bytesToCopy > 0 ? bytesToCopy : 0;
    }
  }

}
