/*
 * Builds form parameter maps from a VerifyParam and sends them through one VerifyRpcService, made
 * in the constructor. Both calls share the product line and cash flag parameters; verify adds the
 * channel, auth type and auth info.
 */
package com.kf.universal.auth.api.verify;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.kf.universal.base.http.model.BaseResponse;
import com.kf.universal.open.param.VerifyParam;

import java.util.HashMap;
import java.util.Map;

/**
 * The verify requests, to the cashier server on the backend that the setting driver.backend.url
 * names.
 */
public class VerifyApiImpl implements IVerifyApi {
    public static final String PATH = "/gulfstream/pay/v1/didipay/";

    public final Context context;
    private final VerifyRpcService service;

    public VerifyApiImpl(Context context) {
        // Keeps the application context rather than the one passed in, so this object holds no
        // activity.
        this.context = context.getApplicationContext();
        // The backend host comes from the driver.backend.url system property, with a local default
        // when that is unset. PATH is added to it to form the service's base address.
        String host = System.getProperty("driver.backend.url", "http://127.0.0.1:8080");
        this.service = new RpcServiceFactory(this.context).newRpcService(VerifyRpcService.class, host + PATH);
    }

    /**
     * Makes a new map on each call, so keys that verify adds never reach another request; the
     * boolean is sent as 1 or 0.
     */
    private static Map<String, Object> params(VerifyParam param) {
        Map<String, Object> params = new HashMap<>();
        params.put("product_line", param.productLine);
        params.put("is_support_cash", param.isSupportCash ? 1 : 0);
        return params;
    }

    @Override
    public void getVerifyInfo(VerifyParam param, RpcService.Callback<BaseResponse> callback) {
        service.getVerifyInfo(params(param), callback);
    }

    @Override
    public void verify(VerifyParam param, int channelId, int authType, String authInfo,
                       RpcService.Callback<BaseResponse> callback) {
        Map<String, Object> params = params(param);
        params.put("channel_id", channelId);
        params.put("auth_type", authType);
        // A null auth info is sent as an empty string.
        params.put("auth_info", authInfo == null ? "" : authInfo);
        service.verify(params, callback);
    }
}
