/*
 * getDefault gives POST; NetRequestClient form-encodes POST, while NetNewRequestClient sends every
 * non-GET type as multipart.
 */
package com.didi.sdk.foundation.net.core;

/**
 * How a request is sent: GET with the params in the query, POST with them form-encoded, POST_JSON
 * with them as a JSON body.
 */
public enum NetRequestType {
    GET,
    POST,
    POST_JSON;

    public static NetRequestType getDefault() {
        return POST;
    }
}
