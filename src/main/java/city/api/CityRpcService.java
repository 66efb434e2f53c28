/*
 * Declares the RPC call that fetches the city list into RpcCities. Requests pass through
 * UrlRpcInterceptorV2 and the RootCATransporter transport, and the argument map is
 * form-serialized. The reply is parsed by GsonConverter and delivered to the callback on the main
 * thread.
 */
package city.api;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.gson.FormSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Transportation;
import com.sdk.poibase.model.city.RpcCities;

import java.util.Map;

@Interception(UrlRpcInterceptorV2.class)
@Path("/api/v2")
@Transportation(RootCATransporter.class)
public interface CityRpcService extends RpcService {

    /**
     * 获取城市列表
     *
     * @param args 请求参数集合
     * @param cb 请求回调
     */
    @Path("/getCities")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    void fetchCities(@QueryParameter("") Map<String, Object> args,
                    @TargetThread(ThreadType.MAIN) Callback<RpcCities> cb);
}
