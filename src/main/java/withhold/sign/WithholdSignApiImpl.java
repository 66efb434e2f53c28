/*
 * Turns each WithholdSignApi call into one request on a WithholdSignRpc proxy. Every method starts
 * from the common parameters that createParams gets from PayParamsUtil and adds its own keys. It
 * then passes the map, with the caller's callback, to the matching proxy method. The constructor
 * builds the proxy once, against the host from PayHostConfig, and uses a fixed fallback host when
 * that value is empty.
 */
package withhold.sign;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;

import md.PayHostConfig;
import md.PayParamsUtil;

public class WithholdSignApiImpl implements WithholdSignApi {

    public Context context;
    public WithholdSignRpc rpc;

    public static final String KEY_CALLBACK = "callback_params";
    public static final String KEY_POLLING_TIMES = "polling_times";
    public static final String KEY_CHANNEL_ID = "channel_id";
    public static final String KEY_BIND_TYPE = "bind_type";
    public static final String KEY_SIGN_CHANNEL_APPID = "sign_channel_appid";
    public static final String KEY_RETURN_URL= "return_url";
    public static final String KEY_ACTION_TYPE = "action_type";
    public static final String KEY_SIGN_SCENEN = "sign_scene";
    public static final String SIGN_SCENE = "sign_scene";

    public WithholdSignApiImpl(Context context) {
        this.context = context;
        String ipAddress = PayHostConfig.getHost(context);
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the default
        // host.
        if (TextUtils.isEmpty(ipAddress)){
            ipAddress =  "https://pay.example";
        }
        // RpcServiceFactory builds the implementation of the annotated interface and uses this
        // host as the base for the paths declared there.
        this.rpc = (new RpcServiceFactory(context)).newRpcService(WithholdSignRpc.class, ipAddress);
    }

    @Override
    public void querySignInfo(RpcService.Callback<SignStatus> callback) {
        HashMap<String, Object> map = createParams();
        // Only the common parameters are sent; this call adds no keys of its own.
        rpc.querySignInfo(map, callback);
    }

    @Override
    public void sign(int channelId, int bindType, String channelAppId, String returnUrl, String callback, RpcService.Callback<SignResult> _callback) {
        HashMap<String, Object> map = createParams();
        map.put(KEY_BIND_TYPE,bindType);
        map.put(KEY_CHANNEL_ID,channelId);
        if (!TextUtils.isEmpty(channelAppId)) {
            map.put(KEY_SIGN_CHANNEL_APPID, channelAppId);
        }
        if (!TextUtils.isEmpty(returnUrl)) {
            map.put(KEY_RETURN_URL, returnUrl);
        }
        // 签约场景指示
        if (channelId == 194) {
            map.put(KEY_SIGN_SCENEN, 1);
        }
        if (!TextUtils.isEmpty(callback)){
            map.put(KEY_CALLBACK, callback);
        }
        rpc.sign(map, _callback);
    }

    @Override
    public void pollSignStatus(final int channelId, final int pollingTimes, final int actionType, final RpcService.Callback<SignStatus> callback) {
        HashMap<String, Object> map = createParams();
        map.put(KEY_CHANNEL_ID,channelId);
        map.put(KEY_POLLING_TIMES, pollingTimes);
        // An actionType of zero or below is left out of the request rather than sent.
        if (actionType > 0) {
            map.put(KEY_ACTION_TYPE, actionType);
        }
        if (channelId == 194) {
            map.put(KEY_SIGN_SCENEN, 1);
        }
        rpc.pollSignStatus(map, callback);
    }

    @Override
    public void cancelSign(int channelId, int actionType, RpcService.Callback<SignCancelResult> callback) {
        HashMap<String, Object> map = createParams();

        map.put(KEY_CHANNEL_ID, channelId);
        if (actionType > 0) {
            map.put(KEY_ACTION_TYPE, actionType);
        }
        if (channelId == 194) {
            map.put(KEY_SIGN_SCENEN, 1);
        }
        rpc.cancelSign(map, callback);
    }

    /**
     * Each method adds its keys to the map this returns; final stops subclasses from replacing it.
     */
    public final HashMap<String, Object> createParams() {
        return PayParamsUtil.getCommonParams(this.context);
    }
}
