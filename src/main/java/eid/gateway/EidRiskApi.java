/*
 * Declares remote calls to endpoints under /sec/risk-gateway/common, for an RpcService framework
 * to turn into requests. Each method binds a parameter bean as the JSON body and a map as query
 * parameters. The reply reaches a callback on the main thread, and BizAccessInterceptor is applied
 * to every call. uploadRecord uses a different deserializer from the other two and reports its
 * reply as a String.
 */
package eid.gateway;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.foundation.gson.fiftyninebrjjejao_2;
import com.didichuxing.foundation.gson.fiftynineiwnxg_2;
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
import com.didichuxing.security.eid.bean.EidSessionIdParam;
import com.didichuxing.security.eid.bean.GuideParam;
import com.didichuxing.security.eid.bean.GuideResult;
import com.didichuxing.security.eid.bean.RecordParam;
import com.didichuxing.security.eid.bean.SessionIdResult;

import java.util.Map;

import app.http.FormRequest;

@Interception(BizAccessInterceptor.class)
public interface EidRiskApi extends RpcService {

    /**
     * Uploads a RecordParam; its deserializer differs from the other methods', and the callback
     * receives the reply as a String, not as a result bean.
     */
    @Deserialization(value = fiftyninepovxnhvbh_2.class)
    @Serialization(value = fiftyninebrjjejao_2.class)
    @Path("/sec/risk-gateway/common/dd_eid_record")
    @FormRequest(contentType = "application/json")
    Object uploadRecord(@BodyParameter("") RecordParam param, @QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<String> callback);

            /**
             * Sends an EidSessionIdParam and has the reply parsed into a SessionIdResult for the
             * callback.
             */
            @Deserialization(value = fiftynineiwnxg_2.class)
            @Serialization(value = fiftyninebrjjejao_2.class)
            @Path("/sec/risk-gateway/common/dd_eid_apply_sessionid")
            @FormRequest(contentType = "application/json")
            Object applySessionId(@BodyParameter("") EidSessionIdParam param, @QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<SessionIdResult> callback);

            /**
             * Sends a GuideParam and has the reply parsed into a GuideResult, using the same
             * serializer pair as applySessionId.
             */
            @Deserialization(value = fiftynineiwnxg_2.class)
            @Serialization(value = fiftyninebrjjejao_2.class)
            @Path("/sec/risk-gateway/common/dd_eid_guide")
            @FormRequest(contentType = "application/json")
            Object fetchGuide(@BodyParameter("") GuideParam param, @QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<GuideResult> callback);

}
