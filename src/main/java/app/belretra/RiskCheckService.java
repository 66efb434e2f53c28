/*
 * Declares a remote call interface for a risk-check endpoint, with every call passing through
 * BizAccessInterceptor. The annotations describe how each call is built. The single method sends
 * its arguments as a JSON body and delivers the response to a callback on the main thread.
 */
package app.belretra;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.foundation.io.fiftyninepovxnhvbh_2;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

import app.http.FormRequest;

import app.serialization.JsonBodySerializer;

/**
 * 风控 rpc 接口
 */
@Interception(BizAccessInterceptor.class)
public interface RiskCheckService extends RpcService {

    /**
     * JsonBodySerializer writes oneId, bizCode, token and dataJson as fields of the JSON body, and
     * queryMap supplies query parameters. fiftyninepovxnhvbh_2 reads the reply, and the callback
     * receives it on the main thread.
     */
    @Path("sec/risk-gateway/common/dd_dorvonix_check_sdk_jalnovel")
    @Serialization(JsonBodySerializer.class)
    @Deserialization(fiftyninepovxnhvbh_2.class)
    @FormRequest(contentType = "application/json")
    Object checkFace(@BodyParameter("oneId") String oneId, @BodyParameter("bizCode") int bizCode
            , @BodyParameter("token") String token, @BodyParameter("dataJson") String dataJson
            , @QueryParameter("") Map<String, Object> queryMap
            , @TargetThread(ThreadType.MAIN) Callback<String> callback);

}
