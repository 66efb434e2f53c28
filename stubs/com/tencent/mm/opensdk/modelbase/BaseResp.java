// Stand-in for the WeChat open SDK (a third-party pay and share SDK that cannot be had here):
// only the members the pay flow calls. WeChat is never on this device, so every payment answers unpaid.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_COMM = -1;
    public static final int ERR_USER_CANCEL = -2;
    public static final int ERR_UNSUPPORT = -5;

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
}
