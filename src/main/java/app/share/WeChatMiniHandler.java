/*
 * Handles WeChat SDK events. When WeChat launches the app with a ShowMessageFromWX request, the
 * message ext string is parsed into a Uri. That Uri is set as the data of an intent built by
 * ActivityRouter, which then starts it. Responses are ignored.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.didi.drouter.annotation.Service;
import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.business.api.Logger2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

import generator.DataGeneratorService;
import wechat.WxEventHandler;

/**
 * {@link WeChatMiniHandler} is implementation of {@link WxEventHandler},
 * and auto parse msg from wechat miniprogram message ext when launch App by wechat-app.
 */
@Service(function = DataGeneratorService.class)
public class WeChatMiniHandler implements WxEventHandler {

  public static final String TAG = "WeChatMiniHandler -> ";

  @Override
  public void onReq(BaseReq req, Activity activity) {
    // Other request types are ignored. If parsing fails, the activity is still launched, but with
    // null intent data.
    if (req instanceof ShowMessageFromWX.Req) {
      Logger2.getLogger().info(TAG, "App launched by WeChat.");
      ActivityRouter router = ActivityRouter.getInstance();
      Intent intent = router.createIntent(activity);
      Uri uri = parseUri(((ShowMessageFromWX.Req)req).message.messageExt);
      intent.setData(uri);
      router.launch(activity, intent);
    }
  }

  @Override
  public void onResp(BaseResp resp, Activity activity) {
    // nothing to do.
  }

  /**
   * Any exception from Uri.parse is caught and printed, and null is returned instead of the error
   * being passed on.
   */
  @Nullable
  public final Uri parseUri(String msg) {
    try {
      return Uri.parse(msg);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

}
