/*
 * Holds its timeouts and an immutable interceptor list fixed at build time; newBuilder copies them
 * so a variant client can be made without touching this one. Call is an inner class, so execute
 * sends through the enclosing client's interceptors with a Timeout built from its fields. It wraps
 * whatever answer RpcServiceFactory.send returns in a Result.
 */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import netbody.ResponseBody;

/**
 * An http client: a call sends an HttpRpcRequest (its method, headers and body) through the
 * client's interceptors and then over OkHttp, with the client's connect and read timeouts, the
 * way an RpcService call is sent (RpcServiceFactory.send).
 */
public class HttpRpcClient {
    /**
     * 10,000 ms, used for connect and read unless the builder sets other values, and always used
     * for writing.
     */
    private static final int DEFAULT_TIMEOUT = 10 * 1000;

    private final int connectTimeout;
    private final int readTimeout;
    private final List<RpcInterceptor<Request, Response>> interceptors;

    public HttpRpcClient() {
        this(DEFAULT_TIMEOUT, DEFAULT_TIMEOUT, Collections.<RpcInterceptor<Request, Response>>emptyList());
    }

    HttpRpcClient(int connectTimeout, int readTimeout, List<RpcInterceptor<Request, Response>> interceptors) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        // Copied and made unmodifiable, so changes to a builder's list after build do not reach
        // the client.
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(interceptors));
    }

    /** A builder that starts from this client's timeouts and interceptors. */
    public Builder newBuilder() {
        Builder builder = new Builder().setConnectTimeout(connectTimeout).setReadTimeout(readTimeout);
        // The builder gets its own copy of the interceptors; adding to it leaves this client
        // unchanged.
        builder.interceptors.addAll(interceptors);
        return builder;
    }

    public Call newCall(HttpRpcRequest request) {
        return new Call(request);
    }

    public static class Builder {
        private int connectTimeout = DEFAULT_TIMEOUT;
        private int readTimeout = DEFAULT_TIMEOUT;
        private final List<RpcInterceptor<Request, Response>> interceptors = new ArrayList<>();

        /** In milliseconds. */
        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /** In milliseconds. */
        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /** Interceptors see the request in the order they were added. */
        public Builder addInterceptor(RpcInterceptor<Request, Response> interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public HttpRpcClient build() {
            return new HttpRpcClient(connectTimeout, readTimeout, interceptors);
        }
    }

    /** One sending of a request. */
    public final class Call {
        private final HttpRpcRequest request;

        Call(HttpRpcRequest request) {
            this.request = request;
        }

        /** Sends the request and waits for the answer, whatever its status. */
        public Result execute() throws IOException {
            // Each execute sends again, so one Call can send the same request more than once.
            // Transport failures surface as IOException.
            return new Result(RpcServiceFactory.send(interceptors, request.toRequest(), timeout()));
        }
    }

    /** The answer of a call: its body. */
    public static final class Result {
        private final Response response;

        Result(Response response) {
            this.response = response;
        }

        public ResponseBody body() {
            // Every call makes a new ResponseBody wrapping the response's body.
            return new ResponseBody(response.getBody());
        }
    }

    private Timeout timeout() {
        // An annotation instance built in code, so send gets this client's values in the form
        // Timeout declares. annotationType must return Timeout.class for it to stand as one.
        return new Timeout() {
            @Override
            public long connectTimeout() {
                return connectTimeout;
            }

            @Override
            public long writeTimeout() {
                // Writes always get the 10 s default; the builder has no write timeout.
                return DEFAULT_TIMEOUT;
            }

            @Override
            public long readTimeout() {
                return readTimeout;
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                return Timeout.class;
            }
        };
    }
}
