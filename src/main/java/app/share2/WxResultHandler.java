/*
 * Handles callbacks from the share SDK's entry activity. An incoming request to get or show a
 * message sends the user to a home activity through an implicit intent and closes the current one.
 * A response is logged and passed first to ShareResultDispatcher. It is then reported to
 * ShareManager's current share listener as success, cancel or failure, for the platform in the
 * static sharePlatform field. The activity always finishes afterwards.
 */
package app.share2;

import android.app.Activity;
import android.content.Intent;

import com.didi.onekeyshare.entity.SharePlatform;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import sharing.ShareApi;
import sharing.ShareManager;

import wechat.WxCallback;

import logging.LogUtil;

public class WxResultHandler implements WxCallback {

    /**
     * Shared by all instances and read when the response arrives, so it must be set to the right
     * platform before a share starts; it defaults to the chat platform.
     */
    public static SharePlatform sharePlatform = SharePlatform.WXCHAT_PLATFORM;

    public static void setSharePlatform(SharePlatform sharePlatform) {
        WxResultHandler.sharePlatform = sharePlatform;
    }

    /**
     * Calling finish after startActivity closes the callback screen so it does not remain behind
     * the home target.
     */
    public final void returnToHome(Activity act) {
        Intent intent = new Intent();
        intent.setAction("com.didi.home");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        act.startActivity(intent);
        act.finish();
    }

    @Override
    public void onReq(BaseReq req, Activity act) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                returnToHome(act);
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                returnToHome(act);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp, Activity act) {
        LogUtil.getLogger("Plugin").info("微信分享回调" + resp.errCode + " " + resp.errStr);
        ShareResultDispatcher.getInstance().dispatchResult(resp);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ShareManager.getInstance().getShareListener().onSuccess(sharePlatform);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ShareManager.getInstance().getShareListener().onCancel(sharePlatform);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                // The listener is fetched once, so the same object receives onFailure and, if it
                // also implements ShareResultListener, the raw error code.
                ShareApi.ShareListener shareListener = ShareManager.getInstance().getShareListener();
                shareListener.onFailure(sharePlatform);
                if (shareListener instanceof ShareApi.ShareResultListener) {
                    ((ShareApi.ShareResultListener) shareListener).onResult(sharePlatform, resp.errCode);
                }
                break;
            // Other codes notify no share listener, although the dispatcher has already received
            // them.
            default:
                break;
        }
        // Runs for every code, unmatched ones included, so the callback activity is always closed.
        act.finish();
    }
}
