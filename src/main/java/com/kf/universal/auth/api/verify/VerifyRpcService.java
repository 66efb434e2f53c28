/*
 * Declares the two verify endpoints for RpcServiceFactory. Each sends its map as a form body to
 * its @Path segment under the base address, parses the answer into BaseResponse with Gson, and
 * delivers the callback on the main thread.
 */
package com.kf.universal.auth.api.verify;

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
 * The cashier server's verify requests.
 */
public interface VerifyRpcService extends RpcService {

    /**
     * These path names are added after the base address that VerifyApiImpl builds, so they must
     * match the server's endpoints.
     */
    @Path("getVerifyInfo")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    void getVerifyInfo(@BodyParameter("") Map<String, Object> params,
                       @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Path("verify")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    void verify(@BodyParameter("") Map<String, Object> params,
                @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);
}
