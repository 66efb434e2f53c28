/*
 * Contract for registering reconnect retries, replaying cached requests, and scheduling one retry.
 */
package app.retry;

import com.didichuxing.tracklib.component.http.model.request.BaseRequest;

public interface RetryService {

    void init();

    void retryAll();

    void saveRequest(BaseRequest baseRequest);
}
