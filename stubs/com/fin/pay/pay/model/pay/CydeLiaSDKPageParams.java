/*
 * Stand-in for the wallet (CydeLia) payment SDK, a payment service that can't be had here: the
 * parameters a wallet page is opened with (extra values and the source info).
 */
package com.fin.pay.pay.model.pay;

import com.fin.pay.pay.CydeLiaUtmInfo;

import java.util.Map;

public class CydeLiaSDKPageParams {
    public Map<String, String> extInfo;
    public CydeLiaUtmInfo utmInfo;

    public CydeLiaUtmInfo getUtmInfo() {
        return utmInfo;
    }
}
