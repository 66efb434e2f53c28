package com.didichuxing.foundation.codec;

import com.didichuxing.foundation.io.Deserializer;

/**
 * Base of the response body deserializers that a codec names.
 */
public abstract class AbstractDeserializer<T> implements Deserializer<T> {
}
