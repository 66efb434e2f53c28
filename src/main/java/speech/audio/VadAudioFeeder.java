/*
 * Copies audio from a source stream into a RingBuffer on a shared single-thread executor, while
 * readAudio lets another thread pull the buffered bytes through the buffer's input view. If the
 * background task fails while reading, the exception is stored in pendingError and rethrown to the
 * reader. However the task ends, it closes the output view, so readers see end of stream once the
 * buffer is drained.
 */
package speech.audio;

import android.os.SystemClock;

import com.didi.speech.android.CFun;
import com.didi.speech.asr.AsrLogger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VadAudioFeeder implements Runnable {
  public static final ExecutorService executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
      new LinkedBlockingQueue<Runnable>(10));
  public InputStream readView;
  public InputStream source;
  public OutputStream sink;
  public volatile boolean stopRequested;
  /**
   * 64 * 30 * 1000 gives a capacity of 1,920,000 bytes.
   */
  public RingBuffer buffer = new RingBuffer(64 * 30 * 1000);
  public volatile Exception pendingError;

  public VadAudioFeeder(InputStream source) {
    Thread.currentThread().setName("speech-vadGet");
    buffer.clear();
    this.source = source;
    sink = buffer.getOutputView();
    readView = buffer.getInputView();
    stopRequested = false;
    executor.submit(this); // throws RejectedExecutionException when the queue is full
  }

  public void stop() {
    stopRequested = true;
  }

  public int readAudio(byte[] buff, int offset, int length) throws Exception {
    if (pendingError != null) throw pendingError;
    int read = CFun.readFully(readView, buff, offset, length);
    // Checked again after the read because the copy task may have failed while this thread was
    // reading.
    if (pendingError != null) throw pendingError;
    return read;
  }

  @Override
  public final void run() {
    try {
      byte[] buf = new byte[320];
      int len;
      // The loop ends when stop() is called or source.read returns -1; a read of 0 bytes sleeps 5
      // ms before polling again.
      while (!stopRequested && ((len = source.read(buf, 0, buf.length)) >= 0)) {
        if (len > 0) {
          sink.write(buf, 0, len);
        } else {
          // nothing available yet; poll again shortly
          SystemClock.sleep(5);
        }
      }
    } catch (Exception e) {
      pendingError = e;
      AsrLogger.logD("audio  exception");

    } finally {
      try {
        // Set here as well so the flag reflects the end of the task on every exit path, including
        // errors.
        stopRequested = true;
        sink.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
