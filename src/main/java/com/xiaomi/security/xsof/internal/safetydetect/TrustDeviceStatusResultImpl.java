/*
 * Result of a trusted-device check, carrying a status and a token string, both fixed at
 * construction.
 */
package com.xiaomi.security.xsof.internal.safetydetect;

import com.xiaomi.security.xsof.common.api.MiSafetyDetectApi;
import com.xiaomi.security.xsof.internal.StatusCode;

public final class TrustDeviceStatusResultImpl extends StatusResult implements MiSafetyDetectApi.TrustDeviceStatusResult {

    public final String tokenResult;


    public TrustDeviceStatusResultImpl(String token, StatusCode status) {
        super(status);
        this.tokenResult = token;
    }


    @Override
    public final String getTokenResult() {
        // Returns the token as stored, possibly null. TrustDeviceStatusResponse.getTokenResult
        // forwards it.
        return this.tokenResult;
    }
}
