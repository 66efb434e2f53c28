/*
 * Share service for WeChat. It can launch a mini program through the WeChat SDK, or share a link
 * or image to WeChat friends or moments. For a share, buildShareInfo fills a OneKeyShareInfo, the
 * platform and image are set on it, and ShareLauncher sends it. A bitmap is first scaled and saved
 * to a cache file through ScreenShotHelper, so a file path is shared instead of the raw bitmap
 * when saving works. Each listener is wrapped in ShareCallbackAdapter, which reports the scene
 * number rather than the platform. init and setCallback do nothing, so no setup call is needed
 * before sharing.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.business.api.ApiAppHolder;
import com.didi.sdk.business.api.AppConfigHolder;
import com.didi.sdk.business.api.AppContextHolder;
import com.didi.sdk.business.api.ShareServiceProvider;
import com.didi.sdk.foundation.share.view.JumpOtherAppInterceptManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import bk0.ResultSupplier;
import kotlin.Unit;
import org.json.JSONObject;
import shareapi.ShareApi;
import serviceloader.ImplementsService;

/**
 * @Description implementation for share.
 */
@ImplementsService(ShareServiceProvider.class)
public class ShareServiceImpl implements ShareServiceProvider {
  /**
   * Builds an IWXAPI with the WeChat app id from ApiAppHolder and sends a launch request. extData
   * becomes the mini program path and appId is put in the transaction field. Returns the result of
   * sendReq, or false when no API object is created.
   */
  @Override
  public boolean launchMiniProgram(@NonNull String userName, int miniProgramType, String extData, @Nullable String appId) {
    Context context = AppContextHolder.getInstance().getContext();
    IWXAPI api = WXAPIFactory.createWXAPI(context, ApiAppHolder.getInstance().getWxAppId());
    if (api != null) {
      WXLaunchMiniProgram.Req miniReq = new WXLaunchMiniProgram.Req();
      miniReq.userName = userName;
      miniReq.miniprogramType = miniProgramType;
      miniReq.path = extData;
      miniReq.transaction = appId;
      return api.sendReq(miniReq);
    }
    return false;
  }

  @Override
  public void init(Context context) {
  }

  @Override
  public void setCallback(ShareCallback callback) {
    // nothing to do.
  }

  /**
   * Only the two WeChat models are handled; if neither is set, nothing is shared and the listener
   * is never called.
   */
  @Override
  public void share(FragmentActivity activity, ShareModel model, ShareListener listener) {
    SharePlatform platform;
    ShareModel.WXModel wxModel = null;

    // Friends is checked first, so a model that has both friends and moments set is shared to
    // friends.
    if (model.mShareWXFriends != null) {
      platform = SharePlatform.WXCHAT_PLATFORM;
      wxModel = model.mShareWXFriends;
    } else if (model.mShareWXCircle != null) {
      platform = SharePlatform.WXMOMENTS_PLATFORM;
      wxModel = model.mShareWXCircle;
    } else {
      platform = null;
    }
    // The adapter gets scene 1 for moments and 0 for friends, matching the scene values used by
    // the other share methods.
    if (wxModel != null && platform != null) {
      // scene 1: moments, 0: friends
      ShareLauncher.shareToPlatform(activity,
          wxModel.share_title,
          wxModel.share_content,
          wxModel.share_url,
          wxModel.share_icon_url,
          null,
          platform,
          platform == SharePlatform.WXMOMENTS_PLATFORM ?
              (listener != null ? new ShareCallbackAdapter(1, listener) : null)
              : (listener != null ? new ShareCallbackAdapter(0, listener) : null));
    }
  }

  @Override
  public void jumpToPlatform(Context context, JumpThirdPlatform platform, ResultSupplier<Unit> resultSupplier) {
    JumpOtherAppInterceptManager.intercept(context, platform, resultSupplier);
  }

  /**
   * Any scene other than 1 is sent to friends. The image goes as a URL, untouched by
   * ScreenShotHelper.
   */
  @Override
  public void shareWithImageUrl(@ShareScene int scene,
                                FragmentActivity activity,
                                String title, String content,
                                String url,
                                String imageUrl,
                                JSONObject miniprogram,
                                ShareListener shareListener) {
    OneKeyShareInfo shareInfo = buildShareInfo(title, content, url, miniprogram);
    shareInfo.platform = scene == 1 ? SharePlatform.WXMOMENTS_PLATFORM : SharePlatform.WXCHAT_PLATFORM;
    shareInfo.imageUrl = imageUrl;
    ShareLauncher.shareOneKey(
        activity,
        shareInfo,
        shareListener != null ? new ShareCallbackAdapter(scene, shareListener) : null);
  }

  @Override
  public void shareWithBitmap(@ShareScene int scene,
                              FragmentActivity activity,
                              String title,
                              String content,
                              String url,
                              Bitmap bitmap,
                              JSONObject miniProgram,
                              ShareListener shareListener) {
    OneKeyShareInfo shareInfo = buildShareInfo(title, content, url, miniProgram);
    shareInfo.platform = scene == 1 ? SharePlatform.WXMOMENTS_PLATFORM : SharePlatform.WXCHAT_PLATFORM;
    shareInfo.imageData = bitmap;
    if (bitmap != null) {
      // The helper shrinks the bitmap when its ARGB size is at or above MAX_SIZE_OF_BITMAP bytes.
      // For example, a 2000x2000 bitmap is 16,000,000 bytes, which gives a ratio of about 0.6547,
      // so each side becomes 1309. The ratio is applied to each side, so the result (about 6.85
      // MB) ends up well under the limit.
      Bitmap resultBmp = ScreenShotHelper.getInstance().scaleBitmapTo10Mb(shareInfo.imageData);
      // A bitmap with a zero width or height is not written to disk and is shared as it is.
      if (resultBmp != null && resultBmp.getWidth() > 0 && resultBmp.getHeight()> 0) {
        // Passing true also inserts the image into the gallery, but only on Android Q and later.
        // The cache file is written either way.
        String shareImgPath = ScreenShotHelper.getInstance().saveBitmap(resultBmp, true);
        if (shareImgPath != null) {
          // Only the file path is carried, so the bitmap is not also handed to ShareLauncher.
          shareInfo.imageData = null;
          shareInfo.imagePath = shareImgPath;
        } else {
          shareInfo.imageData = resultBmp;
        }
      } else {
        shareInfo.imageData = resultBmp;
      }
    }
    ShareLauncher.shareOneKey(
        activity,
        shareInfo,
        shareListener != null ? new ShareCallbackAdapter(scene, shareListener) : null);
  }

  /**
   * extra always holds wxAppId from the app config. A non-null miniProgram adds appId, path and
   * miniprogramType, read with optString so missing keys do not throw, and sets the type to
   * miniApp.
   */
  public final OneKeyShareInfo buildShareInfo(String title, String content, String url, JSONObject miniProgram) {
    OneKeyShareInfo shareInfo = new OneKeyShareInfo();
    shareInfo.title = title;
    shareInfo.content = content;
    shareInfo.url = url;
    shareInfo.extra = new HashMap<>();
    shareInfo.extra.put("wxAppId", AppConfigHolder.getInstance().getAppConfig().getWechatAppId());
    if(miniProgram != null) {
      shareInfo.extra.put("appId", miniProgram.optString("appId"));
      shareInfo.extra.put("path", miniProgram.optString("path"));
      shareInfo.extra.put("miniprogramType", miniProgram.optString("miniprogramType"));
      shareInfo.type = "miniApp";
    }
    return shareInfo;
  }









  /**********************************内部类************************************/
  public static class ShareCallbackAdapter implements ShareApi.ShareResultListener {
    /**
     * The scene is set at construction and passed to every listener call in place of the
     * SharePlatform, which all four callbacks ignore.
     */
    @ShareServiceProvider.ShareScene
    public int scene;
    public ShareListener listener;

    public ShareCallbackAdapter(@ShareServiceProvider.ShareScene int scene, ShareServiceProvider.ShareListener listener) {
      this.scene = scene;
      this.listener = listener;
    }

    /**
     * The listener is used without a null check. Within this class, an adapter is only created
     * when a listener is present.
     */
    @Override
    public void onError(SharePlatform shareChannel) {
      listener.onError(scene);
    }

    @Override
    public void onProgress(SharePlatform shareChannel, int progress) {
      listener.onProgress(scene, progress);
    }

    @Override
    public void onComplete(SharePlatform shareChannel) {
      listener.onComplete(scene);
    }

    @Override
    public void onCancel(SharePlatform shareChannel) {
      listener.onCancel(scene);
    }
  }
}
