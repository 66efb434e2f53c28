package com.didichuxing.foundation.rpc;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.Request;
import com.didichuxing.foundation.net.rpc.http.Response;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * Makes the implementation of an RpcService interface: each call of one of its methods becomes an
 * HTTP request to baseUrl plus the interface's and the method's Path.
 */
public class RpcServiceFactory {

    private final Context context;

    public RpcServiceFactory(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    /** getContext under the name some callers use. */
    public Context fiftynineiwnxg() {
        return context;
    }

    /** The client of a scheme ("http" or "https": an HttpRpcService of this context); null for others. */
    public Object createService(String scheme) {
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return new com.didichuxing.foundation.net.rpc.http.HttpRpcService(context);
        }
        return null;
    }

    /** createService under the name some callers use. */
    public Object getRpcService(String scheme) {
        return createService(scheme);
    }

    /**
     * Sends a request through the interceptors in order, then over OkHttp with the timeouts (null:
     * OkHttp's), as an RpcService call is sent.
     */
    public static Response send(List<RpcInterceptor<Request, Response>> interceptors, Request request,
                                Timeout timeout) throws IOException {
        return new RpcInvocationHandler.Chain(interceptors, 0, request, timeout).proceed(request);
    }

    @SuppressWarnings("unchecked")
    public <T extends RpcService> T newRpcService(Class<T> service, String baseUrl) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException(service.getName() + " is not an interface");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new RpcInvocationHandler(service, baseUrl));
    }

    /**
     * The same as newRpcService, under the name some callers use.
     */
    public <T extends RpcService> T fiftynineohmlruic(Class<T> service, String baseUrl) {
        return newRpcService(service, baseUrl);
    }
}
