/*
 * The constant names match the HTTP method tokens, so name() gives them.
 */
package com.didichuxing.foundation.net.http;

/**
 * The HTTP methods an RPC request is sent with.
 */
public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD
}
