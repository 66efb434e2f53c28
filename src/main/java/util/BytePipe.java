/*
 * Only adds a constructor that passes the buffer length through to PipeBuffer.
 */
package util;

import pg0.PipeBuffer;

/**
 * The pipe buffer (pg0.PipeBuffer) under the name the audio pipe calls: bytes written to getOutput
 * are read from getInput.
 */
public class BytePipe extends PipeBuffer {

    public BytePipe(int length) {
        super(length);
    }
}
