/*
 * A subclass implements both: onSuccess for a parsed result and onFail for the IOException of a
 * failed request.
 */
package httpclient;

import java.io.IOException;

/**
 * The answer to a request of the map services: its result, or the failure.
 */
public abstract class HttpCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onFail(IOException e);
}
