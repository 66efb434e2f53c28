/*
 * Declares the bank card query for the RPC service factory, which builds the call from the
 * annotations: the path names the endpoint, the form serializer sends the params map, and Gson
 * reads the reply into a BankCardInfo.
 */
package pay;

import com.didi.payment.sign.server.bean.BankCardInfo;
import com.didichuxing.foundation.gson.FormSerializer;
import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;

import java.util.Map;

/**
 * The pay server's query of the driver's bound bank card (a form post of the token and app id).
 */
public interface BankCardRpcService extends RpcService {

    @Path("queryBankCard")
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    void queryBankCard(@BodyParameter("") Map<String, Object> params, Callback<BankCardInfo> callback);
}
