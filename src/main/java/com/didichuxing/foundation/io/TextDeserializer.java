package com.didichuxing.foundation.io;

/**
 * The RPC services' text answer (a whole response read as UTF-8), under the name that the free-pay
 * and face video upload services give it in their @Deserialization.
 */
public class TextDeserializer extends StringDeserializer {
}
