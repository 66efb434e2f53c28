/*
 * Forwards the audio processor's file-created and file-sliced messages to a FileSliceListener.
 * Each callback runs as a task on the supplied executor, so the processor's thread does not wait
 * on app code. Both methods share one listener field and one pattern: drop the event if no
 * listener is set, otherwise submit a task that catches and logs any exception.
 */
package app.listener.wrapper;

import audio.process.AudioProcessor;
import audiorecorder.FileSliceListener;

import java.util.concurrent.ExecutorService;

import util.LogUtil;

public final class FileSliceListenerWrapper implements AudioProcessor.MessageListener {
  public ExecutorService executor;
  public FileSliceListener listener;

  public FileSliceListenerWrapper(ExecutorService executor) {
    this.executor = executor;
  }

  public void setListener(FileSliceListener listener) {
    this.listener = listener;
  }

  @Override
  public void onAudioFileSliced(final String filePath) {
    if (listener == null) {
      return;
    }

    executor.execute(new Runnable() {
      @Override public void run() {
        try {
          listener.onAudioFileSliced(filePath);
        } catch (Exception e) {
          LogUtil.error("Failed to callback onAudioFileSliced listener", e.getMessage());
        }
      }
    });
  }

  @Override
  public void onAudioFileCreated(final String filePath) {
    if (listener == null) {
      return;
    }
    executor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          listener.onAudioFileCreated(filePath);
        } catch (Exception e) {
          // Unlike the sliced path, this logs the exception itself as the cause, not just its
          // message.
          LogUtil.errorWithCause("FileSliceListenerWrapper -> callback onAudioFileCreated fail. ", e);
        }
      }
    });
  }
}
