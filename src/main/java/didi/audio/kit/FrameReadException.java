/*
 * Checked exception pairing the frame source that failed with the IOException it raised;
 * serialization skips the source because the field is transient.
 */
package didi.audio.kit;

import framing.FrameSource;

import java.io.IOException;

public final class FrameReadException extends Exception {
    public final transient FrameSource source;
    public final IOException ioError;

    public FrameReadException(FrameSource source, IOException ioException) {
        this.source = source;
        this.ioError = ioException;
    }
}
