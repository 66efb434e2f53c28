/*
 * Starts an Alipay signing flow. sign asks the server through signModel for a sign result.
 * handleResult then either reports a failure when the Alipay app is missing or opens the returned
 * sign URL in an external activity. handleResult also raises isCallback, so the next onResume
 * after the user returns runs querySignResult once and clears the flag.
 */
package alipay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.payment.sign.R;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.sign.BaseSignHelper;
import com.didi.payment.sign.sdk.sign.SignChannel;
import com.didi.payment.sign.sdk.sign.SignModel;
import com.didi.payment.sign.utils.AppUtil;
import com.didi.payment.sign.utils.LogUtil;

import org.json.JSONObject;

import yd.SignCallback;

public class AliPaySignHelper extends BaseSignHelper implements SignChannel {

    /**
     * Set by handleResult and cleared by onResume, so each handleResult leads to at most one
     * result query.
     */
    public boolean isCallback = false;

    public AliPaySignHelper(Context context) {
        super(context);
        // channelId is a static field of BaseSignHelper, so creating this helper sets it to 134
        // for every instance sharing that base.
        BaseSignHelper.channelId = 134;
    }

    @Override
    public void onSelect(int position) {
    }

    @Override
    public void sign(@NonNull SignParam signParam, SignCallback callback) {
        // Stored before the request starts, so both request outcomes can reach this caller.
        this.signCallback = callback;
        String returnUrl = null;
        // Only bind type 13 forwards the caller's return URL; any other type sends null.
        if (signParam.bindType == 13) {
            returnUrl = signParam.returnUrl;
        }
        signModel.requestSign(signParam.channelId, signParam.bindType, null, signParam.callBackParams, returnUrl, new SignModel.RequestCallback() {
            @Override
            public void onSuccess(SignResult signResult) {
                handleResult(signResult);
            }

            @Override
            public void onFailure(int error, String msg) {
                onRequestFailed(error, msg);
            }
        });
    }

    @Override
    public boolean isAppInstalled() {
        if (context == null) {
            return false;
        }
        boolean isInstall = AppUtil.isAppInstalled(context, "com.eg.android.AlipayGphone");
        LogUtil.fi("AliPay", "Ali isAppInstalled = " + isInstall);
        return isInstall;
    }

    @Override
    public void onResume() {
        if (isCallback) {
            isCallback = false;
            querySignResult();
        }
    }

    public final void handleResult(@NonNull SignResult result) {
        // Raised before the install check, so the not-installed path also leads to a query on the
        // next onResume.
        isCallback = true;
        if (!isAppInstalled()) {
            String msg = context.getString(R.string.paymethod_dialog_alipay_not_install);
            String extra = null;
            try {
                // The failure extra is a JSON object holding the download URL under "url"; if
                // building it throws, extra stays null and the failure is still reported with code
                // -6.
                JSONObject extraJson = new JSONObject();
                extraJson.put("url", result.downLoadUrl);
                extra = extraJson.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            onSignFailed(-6, msg, extra);
            return;
        }
        if (context != null && !TextUtils.isEmpty(result.newSignUrl)) {
            try {
                Uri uri = Uri.parse(result.newSignUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Needed because context may not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                LogUtil.fi("AliPay", "Ali sign signUrl = " + result.newSignUrl);
                // Reached only when startActivity did not throw; a parse or launch failure is only
                // logged.
                onSignPageOpened();
            } catch (Exception e) {
                LogUtil.fi("AliPay", "Ali sign failure");
            }
        } else {
            LogUtil.fi("AliPay", "Ali sign failure");
        }
    }
}
