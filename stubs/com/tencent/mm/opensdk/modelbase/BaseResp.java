// Stand-in for the WeChat open SDK (a third-party pay and share SDK that cannot be had here):
// only the members the pay flow calls. WeChat is never on this device, so every payment answers unpaid.
package com.tencent.mm.opensdk.modelbase;

/**
 * Concrete, with no getType, unlike the SDK's abstract BaseResp.
 */
public class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_COMM = -1;
    public static final int ERR_USER_CANCEL = -2;
    public static final int ERR_UNSUPPORT = -5;

    /** The answer codes under the names the share callback reads. */
    public interface ErrCode {
        int ERR_OK = BaseResp.ERR_OK;
        int ERR_USER_CANCEL = BaseResp.ERR_USER_CANCEL;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = BaseResp.ERR_UNSUPPORT;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
}
