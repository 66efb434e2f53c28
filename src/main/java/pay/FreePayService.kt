package pay

import com.didichuxing.foundation.gson.GsonSerializer
import com.didichuxing.foundation.io.TextDeserializer
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.Deserialization
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.QueryParameter
import com.didichuxing.foundation.rpc.annotation.Serialization
import com.didichuxing.foundation.rpc.annotation.TargetThread
import com.didichuxing.foundation.rpc.annotation.ThreadType

/**
 * class description：同意付/免密支付引导信息数据服务
 */
interface FreePayService : RpcService {

    /**
     * The response is deserialized with TextDeserializer while the request side uses
     * GsonSerializer, so the two directions use different converters.
     */
    @Deserialization(TextDeserializer::class)
    @Path("/freepay/info")
    @Serialization(GsonSerializer::class)
    fun fetchFreePayInfo(@QueryParameter(value = "") params: Map<String, Any?>?,
                         @TargetThread(ThreadType.MAIN) callback: Callback<String>)

}
