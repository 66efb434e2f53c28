/*
 * Passes the audio processor's speech-active flag to a SpeechStateListener asynchronously on the
 * supplied executor, dropping it while no listener is set.
 */
package app.listener.wrapper;

import audio.process.AudioProcessor;
import audiorecorder.SpeechStateListener;

import java.util.concurrent.ExecutorService;

public final class SpeechStateListenerWrapper implements AudioProcessor.StateListener {
  public SpeechStateListener listener;
  public ExecutorService executor;

  public SpeechStateListenerWrapper(ExecutorService executor) {
    this.executor = executor;
  }

  public void setListener(SpeechStateListener listener) {
    this.listener = listener;
  }

  @Override
  public void onActiveChanged(final boolean active) {
    if (listener == null) {
      return;
    }

    executor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          listener.onActiveChanged(active);
        } catch (Exception e) {
          // Failures go to standard error rather than LogUtil and are otherwise swallowed, so the
          // task ends normally.
          e.printStackTrace();
          // Ignore
        }
      }
    });
  }
}
