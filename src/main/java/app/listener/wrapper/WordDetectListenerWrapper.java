/*
 * Bridges the audio processor's output-path callbacks to a WordDetectListener. The word-detected
 * and word-finished paths are each handed over in a separate task on the supplied executor. Their
 * relative order depends on that executor: a single-threaded one runs them in submission order.
 */
package app.listener.wrapper;

import audio.process.AudioProcessor;
import audiorecorder.WordDetectListener;

import java.util.concurrent.ExecutorService;

import util.LogUtil;

public final class WordDetectListenerWrapper implements AudioProcessor.OutputPathListener {

  public WordDetectListener listener;
  public ExecutorService executor;

  public WordDetectListenerWrapper(ExecutorService executor) {
    this.executor = executor;
  }

  public void setListener(WordDetectListener listener) {
    this.listener = listener;
  }

  @Override
  public void onWordDetected(final String path) {
    if (listener == null) {
      return;
    }

    executor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          listener.onWordDetected(path);
        } catch (Exception e) {
          LogUtil.error("Send word detected error. ", e.getMessage());
        }
      }
    });
  }

  @Override
  public void onWordFinished(final String path) {
    if (listener == null) {
      return;
    }

    executor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          listener.onWordFinished(path);
        } catch (Exception e) {
          // Both callbacks log the same message, so a logged failure does not show whether
          // detection or finish failed.
          LogUtil.error("Send word detected error. ", e.getMessage());
        }
      }
    });
  }
}
