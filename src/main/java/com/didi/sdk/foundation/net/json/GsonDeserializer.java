/*
 * One Gson instance, which is thread-safe, serves every deserializer; each deserializer is bound
 * to one target type.
 */
package com.didi.sdk.foundation.net.json;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/** Reads a JSON body into the given type with Gson. */
public class GsonDeserializer<T> {
    private static final Gson GSON = new Gson();

    private final Type type;

    public GsonDeserializer(Type type) {
        this.type = type;
    }

    public T deserialize(InputStream in) throws IOException {
        // Read as UTF-8 whatever charset the response names; closing the reader closes the stream,
        // and an empty body gives null.
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        }
    }
}
