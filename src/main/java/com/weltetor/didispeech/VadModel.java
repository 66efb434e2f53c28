/*
 * Base for recognition models that pull audio from a stream into one fixed buffer. The constructor
 * sets the buffer's size once. isClosed starts true, and both stop and closed set it back to true.
 * Each model supplies its own start.
 */
package com.weltetor.didispeech;

import java.io.InputStream;

/**
 * A speech recognition model fed from an audio stream: it reads the stream in chunks of its
 * buffer's size between start and close (isClosed), sent over a WebSocket (useWs) or in one
 * request.
 */
public abstract class VadModel {

    /**
     * Where a recognition without voice detection stands: audio being fed, or all fed.
     */
    public enum SpeechStatus {
        NO_VAD_START,
        NO_VAD_END
    }

    public final byte[] buffer;
    public volatile boolean isClosed = true;
    public boolean useWs;
    public InputStream inputStream;
    public volatile SpeechStatus speechStatus;

    public VadModel(int bufferSize) {
        buffer = new byte[bufferSize];
    }

    public abstract void start(String arg);

    /** Stops reading the stream. */
    public void stop() {
        isClosed = true;
    }

    /** The recognition session ended. */
    public void closed() {
        isClosed = true;
    }
}
