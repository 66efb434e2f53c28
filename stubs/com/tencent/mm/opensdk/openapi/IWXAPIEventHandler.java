// Stand-in for the WeChat open SDK (a third-party pay and share SDK that cannot be had here):
// only the members the pay flow calls. WeChat is never on this device, so every payment answers unpaid.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
