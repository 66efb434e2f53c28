// Stand-in for the WeChat open SDK (a third-party pay and share SDK that cannot be had here):
// WeChat's request to show a message in the app (a mini program's launch), with its message.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class ShowMessageFromWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX;
        }
    }

    private ShowMessageFromWX() {
    }
}
