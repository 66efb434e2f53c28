/*
 * Delegates to a new ByteArrayDeserializer, so the stream is always closed, then decodes the bytes
 * as UTF-8 whatever charset was declared.
 */
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads a whole stream as UTF-8 text. */
public class StringDeserializer implements Deserializer<String> {
    public String deserialize(InputStream in) throws IOException {
        return new String(new ByteArrayDeserializer().deserialize(in), StandardCharsets.UTF_8);
    }
}
