package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import netbody.RequestBody;
import netbody.ResponseBody;
import okhttp3.OkHttpClient;

/**
 * An http client: a call sends an HttpRpcRequest (its method, headers and body) through the
 * client's interceptors and then over OkHttp, with the client's connect and read timeouts.
 */
public class HttpRpcClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();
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
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(interceptors));
    }

    /** A builder that starts from this client's timeouts and interceptors. */
    public Builder newBuilder() {
        Builder builder = new Builder().setConnectTimeout(connectTimeout).setReadTimeout(readTimeout);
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
            Request.Builder builder = new Request.Builder().url(request.getUrl()).method(request.getMethod());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            RequestBody body = request.getBody();
            if (body != null) {
                builder.body(body.getContent(), body.getContentType() == null ? null : body.getContentType().toString());
            }
            Request built = builder.build();
            return new Result(new Chain(0, built).proceed(built));
        }
    }

    /** The answer of a call: its status and body. */
    public static final class Result {
        private final Response response;

        Result(Response response) {
            this.response = response;
        }

        public int getStatus() {
            return response.getStatus();
        }

        public ResponseBody body() {
            return new ResponseBody(response.getBody());
        }
    }

    private final class Chain implements RpcInterceptor.RpcChain<Request, Response> {
        private final int index;
        private final Request request;

        Chain(int index, Request request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public Request getRequest() {
            return request;
        }

        @Override
        public Response proceed(Request request) throws IOException {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new Chain(index + 1, request));
            }
            return send(request);
        }
    }

    private Response send(Request request) throws IOException {
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (String[] header : request.getHeaders()) {
            builder.addHeader(header[0], header[1]);
        }
        okhttp3.RequestBody body = null;
        if (request.getBody() != null) {
            okhttp3.MediaType type = request.getContentType() == null ? null : okhttp3.MediaType.parse(request.getContentType());
            body = okhttp3.RequestBody.create(type, request.getBody());
        }
        builder.method(request.getMethod().name(), body);
        try (okhttp3.Response response = client.newCall(builder.build()).execute()) {
            Map<String, String> headers = new java.util.LinkedHashMap<>();
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            return new Response(request, response.code(), headers, response.body() == null ? null : response.body().bytes());
        }
    }
}
