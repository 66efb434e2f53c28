/*
 * Base for typed RPC clients. The constructor builds a factory from the context, takes the
 * factory's https client, and creates the service for the subclass's interface and base URL.
 * Subclasses supply only that interface and URL, and cancel passes a tag on to the shared client.
 */
package lorvetro;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didichuxing.foundation.net.rpc.http.fiftyninesaglpsypg_2;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

public abstract class BaseRpcService<T extends RpcService> {

    public static final String SCHEME = "https";

    public RpcServiceFactory serviceFactory;
    public fiftyninesaglpsypg_2 httpClient;
    public T service;

    public BaseRpcService(@NonNull Context context) {
        // With a null context all three fields stay null, so cancel and any use of service have
        // nothing to work with.
        if (context == null) {
            return;
        }

        serviceFactory = new RpcServiceFactory(context);
        httpClient = (fiftyninesaglpsypg_2) serviceFactory.fiftynineeokcbje(SCHEME);
        // Calls the subclass's getBaseUrl and serviceClass from inside this constructor, before
        // subclass fields are set, so both must return values that need no instance state.
        initService(getBaseUrl());
    }

    public void initService(String baseUrl) {
        service = serviceFactory.fiftynineohmlruic(serviceClass(), baseUrl);
    }

    public void cancel(Object tag) {
        httpClient.cancel(tag);
    }

    public abstract Class<T> serviceClass();

    public abstract String getBaseUrl();
}
