/*
 * Adds nothing; the Type passed to the constructor goes straight to GsonConverter.
 */
package com.didichuxing.foundation.gson;

import java.lang.reflect.Type;

/**
 * GsonConverter under the name some services' Deserialization names: reads a JSON response body
 * into the callback's type.
 */
public class fiftynineiwnxg_2<T> extends GsonConverter<T> {

    public fiftynineiwnxg_2(Type type) {
        super(type);
    }
}
