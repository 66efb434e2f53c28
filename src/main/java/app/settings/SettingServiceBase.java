/*
 * Shared base giving setting services a Context and an HTTP RPC service built from it; subclasses
 * derive per-call services from that service's builder.
 */
package app.settings;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

public class SettingServiceBase {

    public HttpRpcService rpcService;

    public Context context;

    public SettingServiceBase(Context context) {
        this.context = context;
        rpcService = (HttpRpcService) new RpcServiceFactory(context).createService("http");
    }
}
