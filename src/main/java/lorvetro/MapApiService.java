/*
 * Declares the RPC contract for the map API. Its only call goes under the /mapapi path, passes
 * through the UrlRpcInterceptorV2 interceptor, and is sent with the RootCATransporter transport.
 */
package lorvetro;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.gson.fiftynineiwnxg_2;
import com.didichuxing.foundation.net.rpc.http.fiftyninebiqhij_2;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Transportation;

import java.util.Map;

import app.http.FormRequest;

import app.dortavik.data.DortaVikResponse;

@Interception(UrlRpcInterceptorV2.class)
@Path("/mapapi")
@Transportation(RootCATransporter.class)
public interface MapApiService extends RpcService {

    /**
     * Sends a form request to /mapapi/endparkline, taking query parameters from params and form
     * fields from body. The request is written by the declared serializer and the reply is read by
     * the declared deserializer. The reply then arrives through callback as a DortaVikResponse on
     * the main thread.
     */
    @Path("/endparkline")
    @Serialization(fiftyninebiqhij_2.class)
    @Deserialization(fiftynineiwnxg_2.class)
    @FormRequest
    void endParkLine(@QueryParameter("") Map<String, Object> params,
                     @BodyParameter("") Map<String, Object> body,
                     @TargetThread(ThreadType.MAIN) Callback<DortaVikResponse> callback);

}
