/*
 * Declares the four withhold endpoints as an RpcService interface, which RpcServiceFactory turns
 * into requests. Each method takes the whole parameter map under an empty-named QueryParameter and
 * form-serializes it. It reads the reply with GsonConverter into its result bean, and its callback
 * is marked for the main thread. WithholdSignApiImpl does not use the Object that each method
 * returns.
 */
package withhold.sign;

import com.didi.payment.base.interceptor.HeaderInterceptor;
import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.gson.FormSerializer;
import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.util.Map;

/**
 * These type-level annotations apply to every endpoint: the shared /web_wallet/passenger path, a
 * 30000 ms connect timeout, and HeaderInterceptor on each request.
 */
@Path("/web_wallet/passenger")
@Timeout(connectTimeout = 30000L)
@Interception(HeaderInterceptor.class)
public interface WithholdSignRpc extends RpcService {

    // 免密签约/退签查询接口
    @Path("/withholdSignInfo")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    Object querySignInfo(@QueryParameter("") Map<String, Object> params,
                    @TargetThread(ThreadType.MAIN)
                    Callback<SignStatus> callback);

    // 免密签约/退签查询结果轮询接口
    @Path("/withholdPollingQuery")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    Object pollSignStatus(@QueryParameter("") Map<String, Object> params,
                                   @TargetThread(ThreadType.MAIN)
                                   Callback<SignStatus> callback);

    // 多渠道免密支付签约接口
    @Path("/withholdSign")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    Object sign(@QueryParameter("") Map<String, Object> params,
                @TargetThread(ThreadType.MAIN)
                Callback<SignResult> callback);

    // 免密退签接口
    @Path("/withholdCancel")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    Object cancelSign(@QueryParameter("") Map<String, Object> params,
                      @TargetThread(ThreadType.MAIN)
                      Callback<SignCancelResult> callback);
}
