package com.didichuxing.foundation.io;

/**
 * The RPC services' text answer (a whole response read as UTF-8), under the name that the eID risk
 * gateway's record upload gives it in its @Deserialization.
 */
public class fiftyninepovxnhvbh_2 extends StringDeserializer {
}
