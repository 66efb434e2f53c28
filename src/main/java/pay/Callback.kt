package pay

import com.didichuxing.foundation.rpc.RpcService

/**
 * The RPC services' answer callback, under the plain name that the pay services' interfaces use.
 */
typealias Callback<T> = RpcService.Callback<T>
