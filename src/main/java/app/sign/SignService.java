/*
 * Declares the signing operations: start a signing with a phone and an open ID, query its status,
 * and cancel it. Each is keyed by product and business ID and answered asynchronously through an
 * RpcService callback.
 */
package app.sign;

import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

/**
 * 业务签约服务
 */
public interface SignService {
    void sign(int productId, int businessId, String phone, String openId, RpcService.Callback<SignResult> callback);

    void querySignStatus(int productId, int businessId, int queryType, RpcService.Callback<SignStatus> callback);

    void cancelSign(int productId, int businessId, RpcService.Callback<SignCancelResult> callback);
}
