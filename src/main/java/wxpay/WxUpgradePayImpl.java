/*
 * Runs an upgrade sign flow through the WeChat OpenSDK, following the same steps as WxPayImpl but
 * sending a business view request. sign asks the server for a sign result on the upgrade channel.
 * doSign then registers the api, checks installation and a higher minimum API level, and turns the
 * JSON held in newSignUrl into a query string for a wxpayScoreEnable request. Failures reach
 * notifyFailure with -7, -8 or -1. signStarted makes the next onResume call checkSignStatus once,
 * and release unregisters the api.
 */
package wxpay;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.payment.sign.R;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.sign.BaseSign;
import com.didi.payment.sign.sdk.sign.ISign;
import com.didi.payment.sign.sdk.sign.SignModel;
import com.didi.payment.sign.utils.LogUtil;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import listener.SignListener;

/**
 * 升级签约开通支付
 */
public class WxUpgradePayImpl extends BaseSign implements ISign {
    public static final String LOG_TAG = "WXUpgradePayImpl";
    public IWXAPI api;
    public String appId;
    /**
     * Set by doSign and cleared by onResume, so checkSignStatus runs only on the first resume
     * after each attempt.
     */
    public boolean signStarted = false;

    public WxUpgradePayImpl(Context context) {
        super(context);
        currentChannel = 194;
    }

    @Override
    public void sign(@NonNull SignParam signParam, SignListener signListener) {
        this.signListener = signListener;
        // An empty appId falls back to the fixed default, so initApi always gets a non-empty id.
        this.appId = TextUtils.isEmpty(signParam.appId) ? "YOUR_WX_APP_ID" : signParam.appId;
        // Uses upgradeChannelId unless it is 0, and otherwise channelId; for example,
        // upgradeChannelId 0 with channelId 7 requests channel 7. No data source is sent, whatever
        // the bind type.
        signModel.requestSign(signParam.upgradeChannelId == 0 ? signParam.channelId : signParam.upgradeChannelId, signParam.bindType, null, signParam.callBackParams, null, new SignModel.ResultCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                notifyFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(SignResult signResult) {
                doSign(signResult);
            }
        });
    }

    @Override
    public void onResult(int i) {

    }

    @Override
    public boolean isAppInstalled() {
        // The api is null before initApi and after release, and then the app counts as not
        // installed.
        if (api == null) return false;
        return api.isWXAppInstalled();
    }

    public boolean isVersionSupported() {
        if (api == null) return false;
        final boolean isWxInstalled = isAppInstalled();
        if (!isWxInstalled) {
            LogUtil.fi(LOG_TAG, "WX is not installed");
            // Logs the signatures of the package, if it can be found, before reporting the version
            // as unsupported.
            WxPackageUtil.validateSignature(context);
            return false;
        }

        // The level reported by the installed app; this threshold is higher than the one for the
        // webview request, so an app that passes there can still fail here.
        int wxSdkVersion = api.getWXAppSupportAPI();
        // minimum WeChat API level that supports the business view request
        if (wxSdkVersion < 620889344) {
            LogUtil.fi(LOG_TAG, "WX is not support,current version:" + wxSdkVersion);
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        if (signStarted) {
            signStarted = false;
            checkSignStatus();
        }
    }

    @Override
    public void release() {
        // Lets BaseSign release its own state first; nulling api afterwards makes isAppInstalled
        // return false until initApi runs again.
        super.release();
        if (api != null) {
            LogUtil.fi(LOG_TAG, "WX unregisterApp");
            api.unregisterApp();
            api = null;
        }
    }

    private void initApi(String appId) {
        // With a null context the previous api, possibly null, is kept, and doSign then fails with
        // -7.
        if (context != null && !TextUtils.isEmpty(appId)) {
            api = WXAPIFactory.createWXAPI(context, appId);
            api.registerApp(appId);
        }
    }

    private void doSign(@NonNull SignResult signResult) {
        // Set before any check, so even when doSign fails below, the next onResume still calls
        // checkSignStatus.
        signStarted = true;
        initApi(appId);
        if (!isAppInstalled()) {
            notifyFailure(-7, context.getString(R.string.paymethod_dialog_wexin_not_install));
            return;
        }
        if (!isVersionSupported()) {
            notifyFailure(-8, context.getString(R.string.paymethod_dialog_wexin_version_low));
            return;
        }
        if (TextUtils.isEmpty(signResult.newSignUrl)) {
            notifyFailure(-8, context.getString(R.string.paymethod_dialog_sign_failed));
            return;
        }
        try {
            // newSignUrl must be a JSON object string holding all seven keys read below; a parse
            // error or a missing key throws a JSONException, which the catch turns into code -1.
            JSONObject content = new JSONObject(signResult.newSignUrl);
            StringBuilder queryInfo = new StringBuilder();
            // Pairs are appended in this fixed order, and each ends with "&".
            queryInfo.append(paramPair("mch_id", content.getString("mch_id")));
            queryInfo.append(paramPair("service_id", content.getString("service_id")));
            queryInfo.append(paramPair("out_request_no", content.getString("out_request_no")));
            queryInfo.append(paramPair("timestamp", content.getString("timestamp")));
            queryInfo.append(paramPair("nonce_str", content.getString("nonce_str")));
            queryInfo.append(paramPair("sign_type", content.getString("sign_type")));
            queryInfo.append(paramPair("sign", content.getString("sign")));
            WXOpenBusinessView.Req request = new WXOpenBusinessView.Req();
            request.businessType = "wxpayScoreEnable";
            // Drops the "&" after the last pair; for example, "mch_id=1&sign=x&" becomes
            // "mch_id=1&sign=x".
            request.query = queryInfo.substring(0, queryInfo.length() - 1);
            api.sendReq(request);
            LogUtil.d(LOG_TAG, "WX businessType = wxpayScoreEnable signUrl = " + signResult.newSignUrl);
            onSignRequestSent();
        } catch (Exception e) {
            LogUtil.d(LOG_TAG, "WX sign failure");
            notifyFailure(-1, context.getString(R.string.paymethod_dialog_sign_failed));
        }
    }

    /**
     * Builds "key=value&", or returns an empty string for an empty key; for example, ("a", "1")
     * gives "a=1&", and doSign trims the final "&".
     */
    public final String paramPair(String key, String value) {
        if (TextUtils.isEmpty(key)) return "";
        return key + "=" + value + "&";
    }

}
