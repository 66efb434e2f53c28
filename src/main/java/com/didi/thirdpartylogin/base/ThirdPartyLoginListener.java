package com.didi.thirdpartylogin.base;

import com.didi.thirdpartylogin.base.model.ThirdPartyLoginResp;

/**
 * Result callback for a login attempt; AbsThirdPartyLoginBase calls onSuccess or onFailure, then
 * drops the listener.
 */
public interface ThirdPartyLoginListener {

    void onSuccess(String token, String srcId);

    void onFailure(Exception reason);

    void onResponse(ThirdPartyLoginResp thirdPartyLoginResp);
}
