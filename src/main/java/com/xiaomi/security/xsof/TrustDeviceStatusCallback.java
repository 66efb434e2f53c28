/*
 * Delivers the service's trusted-device reply. onResult wraps the raw string and status code in a
 * TrustDeviceStatusResultImpl and passes it to the request's listener, unless the client has
 * already failed the request and nulled that listener. A listener exception is swallowed so the
 * cleanup still runs under the class lock: removing the request from activeRequests and clearing
 * the type-10 in-flight mark.
 */
package com.xiaomi.security.xsof;

import com.xiaomi.security.xsof.internal.StatusCode;
import com.xiaomi.security.xsof.internal.safetydetect.TrustDeviceStatusResultImpl;

public final class TrustDeviceStatusCallback extends DetectCallbacks.ResultCallback {
    public final SafetyDetectClientImpl.SafetyHandler handler;
    public final DetectRequest request;

    public TrustDeviceStatusCallback(SafetyDetectClientImpl.SafetyHandler handler, DetectRequest request) {
        super();
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final void onResult(String result, int code) {
        synchronized (SafetyDetectClientImpl.class) {
            DetectRequest req = this.request;
            TrustDeviceStatusResultImpl response =
                    new TrustDeviceStatusResultImpl(result, new StatusCode(code));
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
