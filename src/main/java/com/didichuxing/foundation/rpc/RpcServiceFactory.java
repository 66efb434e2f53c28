/*
 * Makes proxied RpcService implementations and scheme clients, and owns the network path that
 * every proxied call takes. send builds one list per request, adding each RpcInterceptor found
 * through ServiceLoader wrapped in a ServiceInterceptor, and hands it to
 * RpcInvocationHandler.Chain, whose last link sends over OkHttp. ServiceInterceptor converts
 * between the chain's Request and Response and the HttpRpcRequest and HttpRpcResponse that those
 * loaded interceptors expect.
 */
package com.didichuxing.foundation.rpc;

import android.content.Context;

import com.didichuxing.foundation.io.IoUtils;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.net.rpc.http.Request;
import com.didichuxing.foundation.net.rpc.http.Response;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes the implementation of an RpcService interface: each call of one of its methods becomes an
 * HTTP request to baseUrl plus the interface's and the method's Path.
 */
public class RpcServiceFactory {

    private final Context context;

    public RpcServiceFactory(Context context) {
        // Keeps the application context when one exists, else the given one; a null context stays
        // null.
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
        // The scheme match ignores case, and a new HttpRpcService is made on each call.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return new com.didichuxing.foundation.net.rpc.http.HttpRpcService(context);
        }
        return null;
    }

    /** createService under the name some callers use. */
    public Object getRpcService(String scheme) {
        return createService(scheme);
    }

    /** The interceptors that META-INF/services lists as RpcInterceptor, highest priority first. */
    @SuppressWarnings("rawtypes")
    private static final ServiceLoader<RpcInterceptor> SERVICE_INTERCEPTORS = ServiceLoader.load(RpcInterceptor.class);

    /**
     * Sends a request through the interceptors in order, then those listed as services, then over
     * OkHttp with the timeouts (null: OkHttp's), as an RpcService call is sent.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Response send(List<RpcInterceptor<Request, Response>> interceptors, Request request,
                                Timeout timeout) throws IOException {
        // Copied so that the caller's list is left unchanged by the appended service interceptors.
        List<RpcInterceptor<Request, Response>> all = new ArrayList<>(interceptors);
        for (RpcInterceptor service : SERVICE_INTERCEPTORS) {
            all.add(new ServiceInterceptor(service));
        }
        return new RpcInvocationHandler.Chain(all, 0, request, timeout).proceed(request);
    }

    /**
     * A service interceptor sees the request as an HttpRpcRequest and answers an HttpRpcResponse; a
     * request it hands on unchanged stays the one the chain has, and the chain's answer comes back.
     */
    static final class ServiceInterceptor implements RpcInterceptor<Request, Response> {
        private final RpcInterceptor<HttpRpcRequest, HttpRpcResponse> service;

        ServiceInterceptor(RpcInterceptor<HttpRpcRequest, HttpRpcResponse> service) {
            this.service = service;
        }

        @Override
        public Response intercept(final RpcChain<Request, Response> chain) throws IOException {
            final Request original = chain.getRequest();
            final HttpRpcRequest asHttp = HttpRpcRequest.of(original);
            final Response[] sent = new Response[1];
            final HttpRpcResponse[] answered = new HttpRpcResponse[1];
            HttpRpcResponse answer = service.intercept(new RpcChain<HttpRpcRequest, HttpRpcResponse>() {
                @Override
                public HttpRpcRequest getRequest() {
                    return asHttp;
                }

                @Override
                public HttpRpcResponse proceed(HttpRpcRequest request) throws IOException {
                    // Handing back the very request it was given sends the original Request
                    // unchanged, keeping any repeated headers that the map form collapses; any
                    // other request is converted with toRequest.
                    sent[0] = chain.proceed(request == asHttp ? original : request.toRequest());
                    // The answer carries no headers and reuses the chain response's entity, which
                    // reads the stored body afresh.
                    answered[0] = new HttpRpcResponse(request, sent[0].getStatus(), null, sent[0].getEntity());
                    return answered[0];
                }
            });
            // An interceptor that returns the chain's own answer gets the full Response back,
            // headers included. Any other answer is rebuilt from its status and entity bytes, with
            // no headers, and tied to the original request.
            if (answer == answered[0]) {
                return sent[0];
            }
            return new Response(original, answer.getStatus(), null, IoUtils.readBytes(answer.getEntity().getContent()));
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends RpcService> T newRpcService(Class<T> service, String baseUrl) {
        // java.lang.reflect.Proxy can only implement interfaces, so classes are rejected up front.
        if (!service.isInterface()) {
            throw new IllegalArgumentException(service.getName() + " is not an interface");
        }
        // Each proxy gets its own handler bound to this interface and base url; the factory's
        // Context is not passed on.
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
