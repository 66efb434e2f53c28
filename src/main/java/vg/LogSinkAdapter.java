/*
 * Adapts the LogSink interface onto a Recorder.Output by forwarding each message to the delegate's
 * log method.
 */
package vg;

import androidx.annotation.NonNull;

import audiorecorder.Recorder;

public class LogSinkAdapter implements LogSink {
    public Recorder.Output delegate;

    public LogSinkAdapter(@NonNull Recorder.Output delegate) {
        this.delegate = delegate;
    }

    /**
     * The recorder is neither stored nor used by this adapter.
     */
    @Override
    public void setRecorder(Recorder mRecorder) {

    }

    /**
     * Concatenates all arguments with no separator, so ("a", "b") logs "ab". Any Throwable,
     * including one from the delegate, is printed rather than propagated.
     */
    @Override
    public void logAll(String... ss) {
        try {
            StringBuffer sb = new StringBuffer();
            for (String s : ss) {
                sb.append(s);
            }
            delegate.log(sb.toString());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void log(String s) {
        delegate.log(s);
    }

    /**
     * Appends the throwable's localized message directly after s, with no separator.
     */
    @Override
    public void log(String s, Throwable e) {
        delegate.log(s + e.getLocalizedMessage());
    }

}
