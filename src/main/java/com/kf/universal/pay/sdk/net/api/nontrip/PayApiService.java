/*
 * Declares five endpoints, and the RPC library builds the calls from the annotations. @Path names
 * the endpoint, FormSerializer encodes the params map as a form body, and GsonConverter reads the
 * reply into BaseResponse. Every method returns void, so the result or failure arrives only
 * through the Callback. That Callback runs on the main thread, so it may touch views directly.
 */
package com.kf.universal.pay.sdk.net.api.nontrip;

import com.didichuxing.foundation.gson.FormSerializer;
import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.kf.universal.base.http.model.BaseResponse;

import java.util.Map;

/**
 * The cashier's requests to the pay server: each posts its values as a form and gets the server's
 * answer (errno, errmsg, data) on the main thread.
 */
public interface PayApiService extends RpcService {

    @Path("getPayInfo")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    void getPayInfo(@BodyParameter("") Map<String, Object> params,
                    @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Path("changePayInfo")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    void changePayInfo(@BodyParameter("") Map<String, Object> params,
                       @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    /**
     * BaseResponse is the same type for every call, so each caller reads the data of its own
     * endpoint from it.
     */
    @Path("getPayStatus")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    void getPayStatus(@BodyParameter("") Map<String, Object> params,
                      @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Path("prepay")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    void prepay(@BodyParameter("") Map<String, Object> params,
                @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Path("getBillDetail")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    void getBillDetail(@BodyParameter("") Map<String, Object> params,
                       @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);
}
