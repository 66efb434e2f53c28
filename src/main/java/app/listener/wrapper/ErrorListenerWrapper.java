/*
 * Adapts the audio processor's error callback to an app-level ErrorListener by re-posting each
 * error code onto the supplied executor. The listener is set after construction. Codes that arrive
 * while it is null are dropped, and exceptions it throws are logged instead of reaching the
 * processor.
 */
package app.listener.wrapper;

import audio.process.AudioProcessor;
import audio.process.ErrorListener;

import java.util.concurrent.ExecutorService;

import util.LogUtil;

public final class ErrorListenerWrapper implements AudioProcessor.ErrorListener {
  public ExecutorService executor;
  public ErrorListener listener;

  public ErrorListenerWrapper(ExecutorService executor) {
    this.executor = executor;
  }

  public void setListener(ErrorListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void onError(final int code) {
    if (listener == null) {
      return;
    }
    executor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          listener.onError(code);
        } catch (Exception e) {
          // Only the exception message is logged, not the stack trace.
          LogUtil.error("ErrorListenerWrapper -> callback onError fail. code = " + code,
            e.getMessage());
        }
      }
    });
  }
}
