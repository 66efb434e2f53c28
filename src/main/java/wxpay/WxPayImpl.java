/*
 * Runs a sign-up flow through the WeChat OpenSDK. sign asks the server, through signModel, for a
 * sign result, and on success doSign creates and registers the SDK api. doSign then checks that
 * the app is installed and new enough, and sends a business webview request carrying the server's
 * newSignUrl. Each failure goes to notifyFailure with its own code. signStarted links doSign to
 * onResume so that checkSignStatus runs once when the page resumes after an attempt, and release
 * unregisters the api.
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
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import listener.SignListener;

public class WxPayImpl extends BaseSign implements ISign {

    public static final String LOG_TAG = "WXPayImpl";
    public IWXAPI api;
    public String appId;
    /**
     * Set by doSign and cleared by onResume, so checkSignStatus runs only on the first resume
     * after each attempt.
     */
    public boolean signStarted = false;
    public SignParam signParam;

    public WxPayImpl(Context context) {
        super(context);
        currentChannel = 133;
    }

    @Override
    public void sign(@NonNull SignParam signParam, SignListener signListener) {
        this.signListener = signListener;
        this.signParam = signParam;
        // An empty appId falls back to the fixed default, so initApi always receives a non-empty
        // id and creates the api whenever context is set.
        this.appId = TextUtils.isEmpty(signParam.appId) ? "YOUR_WX_APP_ID" : signParam.appId;
        String dataSource = null;
        // bind type 13 passes the app id along with the sign request
        if (signParam.bindType == 13) {
            dataSource = this.appId;
        }
        // Failures are passed on unchanged with the server's code and message, and a success
        // continues in doSign.
        signModel.requestSign(signParam.channelId, signParam.bindType, dataSource, signParam.callBackParams, null, new SignModel.ResultCallback() {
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

        // The level reported by the installed app; a level one below the threshold fails, and the
        // threshold itself passes.
        int wxSdkVersion = api.getWXAppSupportAPI();
        // minimum WeChat API level that supports the business webview request
        if (wxSdkVersion < 570425345) {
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

    public final void initApi(String appId) {
        // With a null context the previous api, possibly null, is kept, and doSign then fails with
        // -7.
        if (context != null && !TextUtils.isEmpty(appId)) {
            api = WXAPIFactory.createWXAPI(context, appId);
            api.registerApp(appId);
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
        // An empty sign URL reuses code -8, the same code as a too-old version, but with the
        // generic sign-failed message.
        if (TextUtils.isEmpty(signResult.newSignUrl)) {
            notifyFailure(-8, context.getString(R.string.paymethod_dialog_sign_failed));
            return;
        }
        try {
            WXOpenBusinessWebview.Req request = new WXOpenBusinessWebview.Req();
            request.businessType = 12;
            HashMap<String, String> query = new HashMap<>();
            // The server's newSignUrl is sent as the value of pre_entrustweb_id, not opened as a
            // web address.
            query.put("pre_entrustweb_id", signResult.newSignUrl);
            request.queryInfo = query;
            api.sendReq(request);
            LogUtil.d(LOG_TAG, "WX businessType = wxpayScoreEnable signUrl = " + signResult.newSignUrl);
            // Reached only when sendReq did not throw; any exception while building or sending the
            // request becomes code -1.
            onSignRequestSent();
        } catch (Exception e) {
            LogUtil.d(LOG_TAG, "WX sign failure");
            notifyFailure(-1, context.getString(R.string.paymethod_dialog_sign_failed));
        }
    }

}
