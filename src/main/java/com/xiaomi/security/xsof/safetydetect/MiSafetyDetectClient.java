/*
 * Abstract client for the detection calls. init takes two string identifiers, and each query
 * reports its outcome through an OnCompleteListener typed with the matching response class from
 * MiSafetyDetectApi, not through a return value.
 */
package com.xiaomi.security.xsof.safetydetect;

import com.xiaomi.security.xsof.OnCompleteListener;
import com.xiaomi.security.xsof.common.api.MiSafetyDetectApi;

public abstract class MiSafetyDetectClient implements MiSafetyDetectApi {

    public abstract void init(String projectId, String appId);

    public abstract void getTrustDeviceStatus(String nonce, OnCompleteListener<TrustDeviceStatusResponse> callback);

    /**
     * Overload that adds an int mode ahead of the nonce; the shown code gives mode no meaning.
     */
    public abstract void getTrustDeviceStatus(int mode,
            String nonce, OnCompleteListener<TrustDeviceStatusResponse> callback);

    public abstract void getRiskApps(OnCompleteListener<RiskAppResponse> callback);

    /**
     * Takes a long timestamp, and its outcome arrives as a SimulatedTouchResponse.
     */
    public abstract void getSimulatedTouchDetectResult(long timestamp, OnCompleteListener<SimulatedTouchResponse> callback);


}
