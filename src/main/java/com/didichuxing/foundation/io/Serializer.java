/*
 * The request-side codec: serialize gives the body as a stream and getContentType names that
 * body's type. JSON serializers override the default.
 */
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Turns a value into a request body.
 */
public interface Serializer<T> {

    InputStream serialize(T value) throws IOException;

    /**
     * The body's content type; a form unless the serializer says otherwise.
     */
    default String getContentType() {
        return "application/x-www-form-urlencoded";
    }
}
