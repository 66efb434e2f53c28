/*
 * Receiver for a recorder's log output; it is bound to that recorder through setRecorder and then
 * fed the lines.
 */
package vg;

import audiorecorder.Recorder;

/**
 * Where a recorder's log lines go (LogSinkAdapter): told its recorder, then handed the lines, as
 * pieces, whole, or with a throwable.
 */
public interface LogSink {
    void setRecorder(Recorder mRecorder);

    void logAll(String... ss);

    void log(String s);

    void log(String s, Throwable e);
}
