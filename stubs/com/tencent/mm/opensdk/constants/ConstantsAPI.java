// Stand-in for the WeChat open SDK (a third-party pay and share SDK that cannot be had here):
// the request types that the app's WeChat callbacks tell apart.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    public static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

    private ConstantsAPI() {
    }
}
