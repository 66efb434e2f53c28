/*
 * Turns the whole value into a JSON string with one shared Gson and hands it over as an in-memory
 * UTF-8 stream. It overrides the form content type that Serializer uses by default.
 */
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.io.Serializer;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes the call's body parameters as one JSON object.
 */
public class GsonSerializer implements Serializer<Object> {

    private static final Gson GSON = new Gson();

    @Override
    public InputStream serialize(Object value) {
        return new ByteArrayInputStream(GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getContentType() {
        return "application/json; charset=utf-8";
    }
}
