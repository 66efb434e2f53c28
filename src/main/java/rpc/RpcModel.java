/*
 * Model that wraps an RpcServiceFactory built from an Android Context, and uses it to create RPC
 * services of a given interface for a server URL.
 */
package rpc;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import mvp.ModelContract;

public class RpcModel implements ModelContract.BaseModel {

    public RpcServiceFactory serviceFactory = null;

    public RpcModel(Context baseModel) {
        // A null context fails at once with IllegalArgumentException instead of reaching the
        // factory.
        if (baseModel == null) {
            throw new IllegalArgumentException("baseModel:context空");
        }
        serviceFactory = new RpcServiceFactory(baseModel);
    }

    public Context getContext() {
        // The field is public and can be set to null; in that case no context is returned.
        if (serviceFactory == null) {
            return null;
        }

        return serviceFactory.fiftynineiwnxg();
    }

    public <T extends RpcService> T createService(@NonNull Class<T> serviceInterface, @NonNull String serverUrl) {
        return serviceFactory.fiftynineohmlruic(serviceInterface, serverUrl);
    }
}
