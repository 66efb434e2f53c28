/*
 * Holds one detection request's type, JSON parameters, completion listener and response object,
 * and can finish the request with only a status code. complete wraps the code in a StatusCode,
 * builds the result class that matches the request type, stores it in the response and hands the
 * response to the listener.
 */
package com.xiaomi.security.xsof;

import com.xiaomi.security.xsof.internal.DetectResult;
import com.xiaomi.security.xsof.internal.Response;
import com.xiaomi.security.xsof.internal.StatusCode;
import com.xiaomi.security.xsof.internal.safetydetect.RiskAppListResult;
import com.xiaomi.security.xsof.internal.safetydetect.SimulatedTouchResultImpl;
import com.xiaomi.security.xsof.internal.safetydetect.StatusResult;
import com.xiaomi.security.xsof.internal.safetydetect.TrustDeviceStatusResultImpl;

import org.json.JSONObject;

public final class DetectRequest<TResult extends DetectResult> {
    public int type;

    public JSONObject params;

    public OnCompleteListener<Response<TResult>> listener;

    public final Response<TResult> response;

    public DetectRequest(int type, JSONObject params, OnCompleteListener<Response<TResult>> listener, Response<TResult> response) {
        this.type = type;
        this.params = params;
        this.listener = listener;
        this.response = response;
    }

    /**
     * Does nothing when the listener or the response is null. For example, complete(1004) on a
     * type 11 request sets a RiskAppListResult with no data and status 1004, then calls
     * onComplete.
     */
    public final void complete(int code) {
        if (this.listener != null) {
            Response<TResult> currentResponse = this.response;
            if (currentResponse != null) {
                // Any exception thrown while building or delivering the result is swallowed, so in
                // that case the listener is not called.
                try {
                    StatusCode statusCode = new StatusCode(code);
                    // Result carrying only the status code, chosen by the request type
                    StatusResult statusResult = null;
                    // Types other than 10, 11 and 12 leave the result null, and the listener still
                    // receives the response.
                    switch (this.type) {
                        case 10:
                            statusResult = new TrustDeviceStatusResultImpl(null, statusCode);
                            break;
                        case 11:
                            statusResult = new RiskAppListResult(null, statusCode);
                            break;
                        case 12:
                            statusResult = new SimulatedTouchResultImpl(null, statusCode);
                            break;
                    }
                    ((Response) currentResponse).setResult(statusResult);
                    currentResponse = this.response;
                    this.listener.onComplete(currentResponse);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
