/*
 * Declares the reverse geocoding call for the RPC service factory: the params map goes as a form
 * post to the path, and Gson reads the reply into a ReverseGeoResult for the callback.
 */
package poiservice;

import com.didichuxing.foundation.gson.FormSerializer;
import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.util.Map;

/**
 * The place server's requests.
 */
public interface PoiRpcService extends RpcService {

    /**
     * Callback here is RpcService.Callback, the nested type this interface inherits from
     * RpcService.
     */
    @Path("/poiservice/reversegeo")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    void reverseGeo(@BodyParameter("") Map<String, Object> params, Callback<ReverseGeoResult> callback);
}
