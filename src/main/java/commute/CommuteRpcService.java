/*
 * Declares the two commute requests as RPC methods. Each one sends its parameter map through
 * FormSerializer and parses the reply with GsonConverter into a CommuteResult. The TargetThread
 * annotation asks for the callback to run on the main thread.
 */
package commute;

import com.didichuxing.foundation.gson.FormSerializer;
import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.sdk.poibase.model.commute.CommuteResult;

import java.util.Map;

/**
 * The address server's commute settings requests.
 */
public interface CommuteRpcService extends RpcService {

    /**
     * getCommuteInfo and updateCommuteInfo differ only in path, so any change to serialization or
     * threading must be made on both.
     */
    @Path("/commute/getCommuteInfo")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    void getCommuteInfo(@BodyParameter("") Map<String, Object> params,
                        @TargetThread(ThreadType.MAIN) Callback<CommuteResult> callback);

    @Path("/commute/updateCommuteInfo")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    void updateCommuteInfo(@BodyParameter("") Map<String, Object> params,
                           @TargetThread(ThreadType.MAIN) Callback<CommuteResult> callback);
}
