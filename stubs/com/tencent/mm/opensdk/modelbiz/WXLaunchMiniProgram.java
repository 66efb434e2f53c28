// Stand-in for the WeChat open SDK (a third-party pay and share SDK that cannot be had here):
// only the members the pay flow calls. WeChat is never on this device, so every payment answers unpaid.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXLaunchMiniProgram {
    private WXLaunchMiniProgram() {
    }

    public static class Req extends BaseReq {
        public String userName;
        public String path;
        public int miniprogramType;

        @Override
        public int getType() {
            return 19;
        }
    }
}
