package signimpl;

import android.content.Context;

import app.sign.SignService;

import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Stand-in for the pay server's business signing (payment can't be had here): the driver stays
 * unpaid. A sign request fails, the status is "not signed" (a status with nothing signed), and a
 * cancel has nothing to cancel.
 */
public class SignServiceImpl implements SignService {
    public SignServiceImpl(Context context) {
    }

    @Override
    public void sign(int productId, int businessId, String phone, String openId, RpcService.Callback<SignResult> callback) {
        callback.onFailure(new IOException("signing is not available: the pay server can't be reached"));
    }

    @Override
    public void querySignStatus(int productId, int businessId, int queryType, RpcService.Callback<SignStatus> callback) {
        callback.onSuccess(new SignStatus());
    }

    @Override
    public void cancelSign(int productId, int businessId, RpcService.Callback<SignCancelResult> callback) {
        callback.onSuccess(new SignCancelResult());
    }
}
