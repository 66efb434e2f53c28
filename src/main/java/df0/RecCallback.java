package df0;

import com.didichuxing.foundation.rpc.RpcService;

/**
 * The answer of a POI request, handed to the request's RPC call: success with the server's answer
 * or failure with the I/O error.
 */
public abstract class RecCallback<T> implements RpcService.Callback<T> {
}
