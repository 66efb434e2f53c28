package wechat;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the share SDK's WeChat callback (the share SDK is not here): what its WeChat entry
 * page hands a request from WeChat or WeChat's answer to a share.
 */
public interface WxCallback {
    void onReq(BaseReq req, Activity activity);

    void onResp(BaseResp resp, Activity activity);
}
