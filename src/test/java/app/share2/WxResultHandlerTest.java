package app.share2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.share.WeChatMiniHandler;

import com.didi.onekeyshare.entity.SharePlatform;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sharing.ShareApi;
import sharing.ShareManager;

@RunWith(RobolectricTestRunner.class)
public class WxResultHandlerTest {

    @Test
    public void weChatsAnswerToAShareReachesTheShareListenerAndClosesThePage() {
        final List<String> told = new ArrayList<>();
        ShareManager.getInstance().setShareListener(new ShareApi.ShareResultListener() {
            @Override
            public void onResult(SharePlatform platform, int code) {
                told.add("result " + platform + " " + code);
            }

            @Override
            public void onSuccess(SharePlatform platform) {
                told.add("success " + platform);
            }

            @Override
            public void onCancel(SharePlatform platform) {
                told.add("cancel " + platform);
            }

            @Override
            public void onFailure(SharePlatform platform) {
                told.add("failure " + platform);
            }
        });
        WxResultHandler handler = new WxResultHandler();
        WxResultHandler.setSharePlatform(SharePlatform.WXMOMENTS_PLATFORM);

        BaseResp cancelled = new BaseResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Activity page = Robolectric.buildActivity(Activity.class).create().get();
        handler.onResp(cancelled, page);
        assertTrue(page.isFinishing());

        // A failed send tells the failure and, to a result listener, WeChat's code.
        BaseResp failed = new BaseResp();
        failed.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        handler.onResp(failed, Robolectric.buildActivity(Activity.class).create().get());

        assertEquals("[cancel WXMOMENTS_PLATFORM, failure WXMOMENTS_PLATFORM, result WXMOMENTS_PLATFORM "
                + BaseResp.ErrCode.ERR_SENT_FAILED + "]", told.toString());
    }

    @Test
    public void aMiniProgramsLaunchOpensTheAppWithItsMessageAsTheData() {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "driver://order/detail?oid=42";
        Activity page = Robolectric.buildActivity(Activity.class).create().get();

        new WeChatMiniHandler().onReq(req, page);

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(Uri.parse("driver://order/detail?oid=42"), started.getData());
        assertEquals(page.getPackageName(), started.getComponent() != null
                ? started.getComponent().getPackageName() : started.getPackage());
    }
}
