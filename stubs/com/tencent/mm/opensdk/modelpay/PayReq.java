// Stand-in for the WeChat open SDK (a third-party pay and share SDK that cannot be had here):
// only the members the pay flow calls. WeChat is never on this device, so every payment answers unpaid.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public int getType() {
        return 5;
    }
}
