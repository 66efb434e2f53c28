/*
 * Receives either a parsed result of type T or an Error describing why the request failed.
 */
package com.kf.universal.base.http.callback;

import androidx.annotation.Keep;

import com.kf.universal.base.http.model.Error;

@Keep
public interface PayServiceCallback<T> {
    void onSuccess(T result);

    void onFail(Error error);
}
