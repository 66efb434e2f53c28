/*
 * A subclass must implement both outcomes: onSuccess for the result and onFailure for the
 * IOException.
 */
package http;

import java.io.IOException;

/**
 * The answer to a request: its result, or why it failed (null when the server answered with no
 * usable result).
 */
public abstract class HttpCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onFailure(IOException e);
}
