package com.didichuxing.diface.utils.http;

/**
 * Stand-in for the face SDK's HTTP answer callback (the SDK is not here): a parsed answer, or the
 * failure's code and message.
 */
public abstract class AbsHttpCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailed(int code, String message);
}
