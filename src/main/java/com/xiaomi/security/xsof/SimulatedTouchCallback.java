/*
 * Delivers the service's simulated-touch reply. onResult wraps the raw string and status code in a
 * SimulatedTouchResultImpl and passes it to the request's listener, unless the client has already
 * failed the request and nulled that listener. A listener exception is swallowed so the cleanup
 * still runs under the class lock: removing the request from activeRequests and clearing the
 * type-12 in-flight mark.
 */
package com.xiaomi.security.xsof;

import com.xiaomi.security.xsof.internal.StatusCode;
import com.xiaomi.security.xsof.internal.safetydetect.SimulatedTouchResultImpl;

public final class SimulatedTouchCallback extends DetectCallbacks.ResultCallback {
    public final SafetyDetectClientImpl.SafetyHandler handler;
    public final DetectRequest request;

    public SimulatedTouchCallback(SafetyDetectClientImpl.SafetyHandler handler, DetectRequest request) {
        super();
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final void onResult(String result, int code) {
        synchronized (SafetyDetectClientImpl.class) {
            DetectRequest req = this.request;
            SimulatedTouchResultImpl response =
                    new SimulatedTouchResultImpl(result, new StatusCode(code));
            if (req.listener != null && req.response != null) {
                try {
                    req.response.setResult(response);
                    req.listener.onComplete(req.response);
                } catch (Exception e) {
                }
            }
            handler.client.activeRequests.remove(this.request);
            SafetyDetectClientImpl.inFlightApis.remove(this.request.type);
        }
    }
}
