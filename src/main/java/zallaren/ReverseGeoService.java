/*
 * Declares a reverse-geocoding RPC interface for the RPC framework to implement. Each request
 * passes through a URL interceptor and is sent by a root-CA-based transport. There is a single
 * call, which targets the reversegeotop path.
 */
package zallaren;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.gson.fiftyninebrjjejao_2;
import com.didichuxing.foundation.gson.fiftynineiwnxg_2;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Transportation;

import java.util.HashMap;

import app.geo.model.ReverseGeoResult;

@Interception(UrlRpcInterceptorV2.class)
@Transportation(RootCATransporter.class)
public interface ReverseGeoService extends RpcService {

    /**
     * The map entries go out under an empty query-parameter name, using the annotated serializer
     * and deserializer classes. The callback receives a ReverseGeoResult on the main thread, and
     * the returned Object is whatever the framework hands back.
     */
    @Path("/reversegeotop")
    @Serialization(fiftyninebrjjejao_2.class)
    @Deserialization(fiftynineiwnxg_2.class)
    Object reverseGeoTop(@QueryParameter("") HashMap<String, Object> body,
                         @TargetThread(ThreadType.MAIN) RpcService.Callback<ReverseGeoResult> callback);

}
