/*
 * Declares two passport endpoints for the RPC factory to implement. Each posts its map as a form
 * and decodes the JSON answer with Gson into the callback's type.
 */
package com.didi.unifylogin.base.net;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didichuxing.foundation.gson.FormSerializer;
import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/**
 * The passport server's requests that the login pages send (form posts, answers on the main
 * thread).
 */
public interface LoginNetService extends RpcService {

    /**
     * The path is relative to the base address that LoginModel gives the factory, e.g.
     * .../passport/getAction.
     */
    @Path("getAction")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    void requestAction(@BodyParameter("") Map<String, Object> params,
                       @TargetThread(ThreadType.MAIN) Callback<ActionResponse> callback);

    /**
     * Callbacks run on the main thread, so pages can touch their views in them directly.
     */
    @Path("verifyEmail")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    void verifyEmail(@BodyParameter("") Map<String, Object> params,
                     @TargetThread(ThreadType.MAIN) Callback<BaseLoginSuccessResponse> callback);
}
