/*
 * Callback contract reporting a payment outcome as success, cancel or error, each carrying the
 * typed response.
 */
package app.pay.callback;

import com.fin.pay.pay.net.response.CydeLiaBaseResponse;

public interface PayCallback2<T extends CydeLiaBaseResponse> {
    void onSuccess(T response);
    void onCancel(T response);
    void onError(T response);
}
