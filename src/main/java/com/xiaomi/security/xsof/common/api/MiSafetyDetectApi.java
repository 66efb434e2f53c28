/*
 * Declares result and response types for three detection calls: simulated touch, trusted device
 * status and risky apps. Each result interface adds a payload getter to DetectResult. Each
 * response class wraps one such result in Response and forwards that getter.
 */
package com.xiaomi.security.xsof.common.api;

import com.xiaomi.security.xsof.AppData;
import com.xiaomi.security.xsof.internal.DetectResult;
import com.xiaomi.security.xsof.internal.Response;
import com.xiaomi.security.xsof.internal.StatusCode;

import java.util.List;

public interface MiSafetyDetectApi {

    interface SimulatedTouchResult extends DetectResult {

        String getDetectResult();

        @Override
        StatusCode getStatus();
    }


    class SimulatedTouchResponse extends Response<SimulatedTouchResult> {

        public String getTokenResult() {
            SimulatedTouchResult simulatedTouchResult = this.getResult();
            // getResult already returns a SimulatedTouchResult, so this instanceof check only
            // filters out null. A response with no result yields null instead of throwing.
            return simulatedTouchResult instanceof SimulatedTouchResult ? simulatedTouchResult.getDetectResult() : null;
        }
    }

    interface TrustDeviceStatusResult extends DetectResult {

        @Override
        StatusCode getStatus();

        String getTokenResult();
    }


    class TrustDeviceStatusResponse extends Response<TrustDeviceStatusResult> {
        public String getTokenResult() {
            // Here the result is dereferenced directly, so calling this on a response with no
            // result throws NullPointerException.
            return this.getResult().getTokenResult();
        }
    }


    interface RiskAppResult extends DetectResult {
        List<AppData> getAppsList();

        @Override
        StatusCode getStatus();
    }


    class RiskAppResponse extends Response<RiskAppResult> {
        public List<AppData> getAppsList() {
            // Likewise dereferences the result directly: a response with no result throws
            // NullPointerException.
            return this.getResult().getAppsList();
        }
    }
}
