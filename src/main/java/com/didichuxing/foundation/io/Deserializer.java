/*
 * Each codec that turns a response body into a typed value implements this.
 */
package com.didichuxing.foundation.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Turns a response body into a value.
 */
public interface Deserializer<T> {

    T deserialize(InputStream in) throws IOException;
}
