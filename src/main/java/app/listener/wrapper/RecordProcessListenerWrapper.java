/*
 * Relays record results (an int code and a file path) to a RecordResultListener on the supplied
 * executor. The listener is volatile, so a listener replaced or cleared from another thread is
 * seen by later callbacks. The executor is final and must be non-null at construction.
 */
package app.listener.wrapper;

import audiorecorder.RecordProcessListener;
import audiorecorder.RecordResultListener;

import java.util.concurrent.ExecutorService;

import util.LogUtil;

public final class RecordProcessListenerWrapper implements RecordProcessListener {

  public volatile RecordResultListener listener;
  public final ExecutorService executor;

  public RecordProcessListenerWrapper(ExecutorService executor) {
    this.executor = executor;
  }

  public void setListener(RecordResultListener listener) {
    this.listener = listener;
  }

  @Override
  public void onResult(final int result, final String path) {
    // This early check avoids queueing a task when no listener is set. The task checks again
    // because the listener may be cleared before it runs.
    if (listener == null) {
      return;
    }
    executor.execute(new Runnable() {
      @Override
      public void run() {
        // Read the volatile listener once so the null check and the call see the same instance
        RecordResultListener target = listener;
        if (target == null) {
          return;
        }
        try {
          target.onResult(result, path);
        } catch (Exception ex) {
          LogUtil.errorWithCause("RecordProcessListenerWrapper -> callback failed", ex);
        }
      }
    });
  }
}
