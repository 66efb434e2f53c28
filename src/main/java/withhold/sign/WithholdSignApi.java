/*
 * Declares the four calls of a withhold-signing flow: query the sign status, sign on a channel,
 * poll for the status and cancel. Each call returns nothing and delivers the server's answer
 * through an RpcService.Callback.
 */
package withhold.sign;

import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

public interface WithholdSignApi {

    void querySignInfo(RpcService.Callback<SignStatus> callback);
    void sign(int channelId, int bindType, String channelAppId, String returnUrl, String callback, RpcService.Callback<SignResult> _callback);
    void pollSignStatus(int channelId, int pollingTimes, int actionType, RpcService.Callback<SignStatus> callback);
    void cancelSign(int channelId, int actionType, RpcService.Callback<SignCancelResult> callback);
}
