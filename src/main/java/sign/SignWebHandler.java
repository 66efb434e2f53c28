/*
 * Runs a web-based signing flow. sign stores the listener and requests a sign result, then opens
 * the returned URL in a web page, or reports the error code and message as a failure. Opening the
 * page sets webOpened, and the next onResume clears it and calls startInitial, so initialization
 * reruns once when the user comes back. The constructor writes the static bizType on
 * BaseSignController, which all instances share.
 */
package sign;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.sign.BaseSignController;
import com.didi.payment.sign.sdk.sign.SignRequester;
import com.didi.payment.sign.sdk.sign.SignService;
import com.fin.pay.pay.CydeLiaPageSDK;

import java.util.HashMap;
import java.util.Map;

import storage.StorageUtil;

import listener.SignListener;

/**
 * 用于 web 签约
 */
public class SignWebHandler extends BaseSignController implements SignService {

    public boolean webOpened = false;

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void sign(@NonNull SignParam signParam, final SignListener loading) {
        this.listener = loading;
        signRequester.requestSign(signParam.channelId, signParam.bindType, null,
                signParam.callBackParams, null, new SignRequester.Callback() {
                    @Override
                    public void onSuccess(final SignResult result) {
                        openSignPage(result);
                    }

                    @Override
                    public void onError(int errNo, String errorMsg) {
                        notifySignFailed(errNo, errorMsg);
                    }
                });
    }

    public SignWebHandler(Context context) {
        super(context);
        // bizType is static, so this value applies to every controller that reads it, not just
        // this instance.
        BaseSignController.bizType = 183;
    }

    @Override
    public void onResume() {
        // 从签约页返回后重新初始化
        if (webOpened){
            webOpened = false;
            startInitial();
        }
    }

    @Override
    public void cancel(int bindType) {
        // do nothing
    }

    private void openSignPage(@NonNull SignResult result) {
        // The flag is set before the URL check, so even an empty URL causes reinitialization on
        // the next onResume.
        webOpened = true;
        String signUrl = result.signUrl;
        if (!TextUtils.isEmpty(signUrl)) {
            StringBuilder builder = new StringBuilder(signUrl);
            Map<String, String> params = new HashMap<>();
            params.put("utmSource", "pigApp");
            params.put("utmMedium", "pigPay");
            params.put("utmCampaign", "agreementPay");
            params.put("utmContent", "paySetting");
            params.put("channelId", "6019602014086021");
            // Each pair is appended after '&' as key=value with no encoding; HashMap iteration
            // order is unspecified, so the parameter order can vary.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
            // Passes the token stored under "token" along with the built URL; onSignPageOpened
            // runs only when a page was opened.
            CydeLiaPageSDK.openNativeWeb(context, builder.toString(), StorageUtil.getString(context, "token"), null);
            onSignPageOpened();
        }
    }
}
