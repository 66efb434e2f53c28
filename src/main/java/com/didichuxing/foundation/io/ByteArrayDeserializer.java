/*
 * Reads through IoUtils.readBytes and closes the stream in finally, so it is closed even when
 * reading throws.
 */
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

/** Reads a whole stream into bytes. */
public class ByteArrayDeserializer implements Deserializer<byte[]> {
    public byte[] deserialize(InputStream in) throws IOException {
        try {
            return IoUtils.readBytes(in);
        } finally {
            in.close();
        }
    }
}
