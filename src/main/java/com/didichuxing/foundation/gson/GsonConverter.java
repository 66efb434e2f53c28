/*
 * One shared Gson instance parses the stream as UTF-8 into the Type given at construction. The
 * reader closes the stream whether parsing succeeds or fails.
 */
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.io.Deserializer;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Reads a JSON response body into the type the call's callback asks for.
 */
public class GsonConverter<T> implements Deserializer<T> {

    private static final Gson GSON = new Gson();

    private final Type type;

    public GsonConverter(Type type) {
        this.type = type;
    }

    @Override
    public T deserialize(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        } catch (RuntimeException e) {
            throw new IOException("bad json for " + type, e);
        }
    }
}
