/*
 * tag names the request; a failure carries a BaseNetResponse, never a T.
 */
package com.didi.sdk.foundation.net;

/**
 * The answer of a request: the parsed response, or the error response.
 */
public interface ResponseListener<T> {
    void onSuccess(String tag, T response);

    void onFailure(String tag, BaseNetResponse response);
}
