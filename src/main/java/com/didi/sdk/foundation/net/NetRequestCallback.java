/*
 * Receives the result of one request: a reply of type T, or an error response, each with the
 * serial id.
 */
package com.didi.sdk.foundation.net;

import androidx.annotation.Nullable;

public interface NetRequestCallback<T> {

    void onReceiveResponse(@Nullable String serialId, T reply);

    void onReceiveError(@Nullable String serialId, BaseNetResponse reply);

}
