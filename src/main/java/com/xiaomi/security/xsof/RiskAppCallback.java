/*
 * Handles the service's reply to a risk-app request: onResult turns the raw JSON into a
 * RiskAppListResult through SafetyDetectClientImpl.parseRiskApps and gives it to the request's
 * listener. All of this runs under the SafetyDetectClientImpl class lock, which also guards the
 * client's request lists.
 */
package com.xiaomi.security.xsof;

import com.xiaomi.security.xsof.internal.safetydetect.RiskAppListResult;

public final class RiskAppCallback extends DetectCallbacks.ResultCallback {
    public final SafetyDetectClientImpl.SafetyHandler handler;
    public final DetectRequest request;

    public RiskAppCallback(SafetyDetectClientImpl.SafetyHandler handler, DetectRequest request) {
        super();
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final void onResult(String result, int code) {
        synchronized (SafetyDetectClientImpl.class) {
            DetectRequest req = this.request;
            RiskAppListResult response = SafetyDetectClientImpl.parseRiskApps(handler.client, result, code);
            // The listener is null once the client has already failed this request, so a late
            // reply is dropped. Clearing the type-11 mark afterwards lets the next getRiskApps
            // call through.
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
