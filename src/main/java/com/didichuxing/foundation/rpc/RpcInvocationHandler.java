/*
 * Reflection-driven engine behind each RpcService proxy. For non-Object methods, buildRequest
 * turns annotations and arguments into a Request, and execute runs it through the interceptors
 * with timeout and retries. Then read checks the status and deserializes the body into the wanted
 * type. With no Callback argument this all happens on the calling thread and the value is
 * returned; with one, it runs on EXECUTOR. For Timeout and Retry, a method annotation overrides
 * the interface one, while the Interception lists of both are combined.
 */
package com.didichuxing.foundation.rpc;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.gson.FormSerializer;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.io.Deserializer;
import com.didichuxing.foundation.io.IoUtils;
import com.didichuxing.foundation.io.Serializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.Request;
import com.didichuxing.foundation.net.rpc.http.Response;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.PathParameter;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Retry;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Turns one call of an RpcService method into a request: the url from the Paths and
 * PathParameters, QueryParameters in the url, BodyParameters as the body (Serialization, or a
 * form), the Interception chain and the service interceptors, then OkHttp; the answer goes through
 * the Deserialization to the Callback (on the main thread unless TargetThread says WORKER), or is
 * returned when the method has a result and no callback.
 */
class RpcInvocationHandler implements InvocationHandler {

    /**
     * Cached pool shared by every proxy: threads are created for concurrent asynchronous calls and
     * idle ones are reused.
     */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Used as it is when there is no Timeout; otherwise send derives a client from it with
     * newBuilder, which shares its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Class<?> service;
    private final String baseUrl;

    RpcInvocationHandler(Class<?> service, String baseUrl) {
        this.service = service;
        // A null base url is treated as empty, so join works on the path alone.
        this.baseUrl = baseUrl == null ? "" : baseUrl;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Proxy routes equals, hashCode and toString here as well; they are answered locally so no
        // request is built, and equality is identity of the proxy.
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return service.getName() + "@rpc(" + baseUrl + ")";
            }
        }
        Object[] values = args == null ? new Object[0] : args;
        int callbackIndex = -1;
        // There is no break, so with several Callback arguments the last one is used; a null
        // argument is not a Callback, so a call given null runs synchronously.
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof RpcService.Callback) {
                callbackIndex = i;
            }
        }
        // The request is built on the calling thread on both paths, so argument and annotation
        // errors are thrown to the caller, not sent to the callback.
        final Request request = buildRequest(method, values);
        if (callbackIndex < 0) {
            Response response = execute(method, request);
            // A void method still sends and raises on a failed send but never reads the body;
            // otherwise read also throws for a non-2xx status.
            return method.getReturnType() == void.class ? null : read(method, method.getGenericReturnType(), response);
        }
        @SuppressWarnings("unchecked")
        final RpcService.Callback<Object> callback = (RpcService.Callback<Object>) values[callbackIndex];
        // Callback<User> yields User as the type handed to the deserializer.
        final Type resultType = callbackType(method.getGenericParameterTypes()[callbackIndex]);
        final boolean onMain = threadOf(method.getParameterAnnotations()[callbackIndex]) == ThreadType.MAIN;
        EXECUTOR.execute(() -> {
            Object result = null;
            IOException error = null;
            try {
                result = read(method, resultType, execute(method, request));
            } catch (IOException e) {
                error = e;
            } catch (RuntimeException e) {
                error = new IOException(e);
            }
            final Object ok = result;
            final IOException failure = error;
            Runnable deliver = () -> {
                if (failure == null) {
                    callback.onSuccess(ok);
                } else {
                    callback.onFailure(failure);
                }
            };
            // With any ThreadType other than MAIN, the callback runs on the pool thread that made
            // the request.
            if (onMain) {
                MAIN.post(deliver);
            } else {
                deliver.run();
            }
        });
        return null;
    }

    Request buildRequest(Method method, Object[] args) throws IOException {
        // Interface Path then method Path: "/v1" and "/user/{id}" give "/v1/user/{id}".
        String path = pathOf(service.getAnnotation(Path.class)) + pathOf(method.getAnnotation(Path.class));
        Map<String, Object> query = new LinkedHashMap<>();
        Map<String, Object> body = new LinkedHashMap<>();
        boolean hasBody = false;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            for (Annotation a : annotations[i]) {
                if (a instanceof QueryParameter) {
                    put(query, ((QueryParameter) a).value(), args[i]);
                } else if (a instanceof BodyParameter) {
                    put(body, ((BodyParameter) a).value(), args[i]);
                    // Any BodyParameter makes the call a POST, even one whose value added no
                    // entries.
                    hasBody = true;
                } else if (a instanceof PathParameter) {
                    // Every {name} occurrence is replaced by the URL-encoded argument, so id "a b"
                    // becomes "a+b"; a null argument becomes the text "null".
                    path = path.replace("{" + ((PathParameter) a).value() + "}", encode(String.valueOf(args[i])));
                }
            }
        }
        String url = join(baseUrl, path);
        String queryString = FormSerializer.encode(query);
        if (!queryString.isEmpty()) {
            // Appends with & when the joined url already has a query, else with ?.
            url += (url.contains("?") ? "&" : "?") + queryString;
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (hasBody) {
            Serialization serialization = method.getAnnotation(Serialization.class);
            // A Serialization class is created through its no-argument constructor on every call.
            Serializer<Object> serializer = serialization == null ? null : newInstance(serialization.value(), null);
            if (serializer != null) {
                builder.body(IoUtils.readBytes(serializer.serialize(body)), serializer.getContentType());
            } else {
                // Without a Serialization, the body fields are form-encoded as UTF-8 bytes.
                builder.body(FormSerializer.encode(body).getBytes("UTF-8"), "application/x-www-form-urlencoded");
            }
            builder.method(HttpMethod.POST);
        }
        return builder.build();
    }

    Response execute(Method method, Request request) throws IOException {
        List<RpcInterceptor<Request, Response>> interceptors = new ArrayList<>();
        // Interface interceptors come before method ones; all are new instances per call and are
        // reused across the retry attempts.
        addInterceptors(interceptors, service.getAnnotation(Interception.class));
        addInterceptors(interceptors, method.getAnnotation(Interception.class));
        Timeout timeout = method.getAnnotation(Timeout.class) != null ? method.getAnnotation(Timeout.class) : service.getAnnotation(Timeout.class);
        Retry retry = method.getAnnotation(Retry.class) != null ? method.getAnnotation(Retry.class) : service.getAnnotation(Retry.class);
        // One attempt plus the retries, capped at Retry.MAX: Retry value 2 within that cap gives 3
        // attempts, and no Retry gives 1.
        int attempts = 1 + Math.min(retry == null ? 0 : retry.value(), Retry.MAX);
        IOException last = null;
        for (int i = 0; i < attempts; i++) {
            try {
                // Only a thrown IOException is retried; an HTTP error status comes back as a
                // Response and is rejected later in read, without another attempt.
                return RpcServiceFactory.send(interceptors, request, timeout);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    Object read(Method method, Type type, Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.getStatus() + " for " + response.getRequest().getUrl());
        }
        Deserialization deserialization = method.getAnnotation(Deserialization.class);
        Deserializer<?> deserializer;
        if (deserialization != null) {
            // Deserialization wins, and it receives the target type when it has a (Type)
            // constructor.
            deserializer = newInstance(deserialization.value(), type);
        } else if (type == byte[].class) {
            deserializer = new ByteArrayDeserializer();
        } else {
            deserializer = new StringDeserializer();
        }
        return deserializer.deserialize(new ByteArrayInputStream(response.getBody()));
    }

    /**
     * The interceptors in order, then the request itself.
     */
    static final class Chain implements RpcInterceptor.RpcChain<Request, Response> {
        private final List<RpcInterceptor<Request, Response>> interceptors;
        /**
         * The index names the interceptor this link calls next; each proceed creates the following
         * link with index + 1, so the list itself is never changed.
         */
        private final int index;
        private final Request request;
        private final Timeout timeout;

        Chain(List<RpcInterceptor<Request, Response>> interceptors, int index, Request request, Timeout timeout) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
            this.timeout = timeout;
        }

        @Override
        public Request getRequest() {
            return request;
        }

        @Override
        public Response proceed(Request request) throws IOException {
            if (index < interceptors.size()) {
                // Each interceptor receives the request passed to proceed, so a changed request
                // replaces the original for every link after it.
                return interceptors.get(index).intercept(new Chain(interceptors, index + 1, request, timeout));
            }
            // Past the last interceptor, the request goes over the network.
            return send(request, timeout);
        }
    }

    static Response send(Request request, Timeout timeout) throws IOException {
        // Timeout values are read as milliseconds.
        OkHttpClient client = timeout == null ? CLIENT : CLIENT.newBuilder()
                .connectTimeout(timeout.connectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(timeout.readTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(timeout.writeTimeout(), TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (String[] header : request.getHeaders()) {
            builder.addHeader(header[0], header[1]);
        }
        if (request.getBody() != null) {
            MediaType type = request.getContentType() == null ? null : MediaType.parse(request.getContentType());
            builder.method(request.getMethod().name(), RequestBody.create(type, request.getBody()));
        } else {
            builder.method(request.getMethod().name(), null);
        }
        // The body is read fully into memory before try-with-resources closes the OkHttp response,
        // so the returned Response does not depend on the connection.
        try (okhttp3.Response response = client.newCall(builder.build()).execute()) {
            Map<String, String> headers = new LinkedHashMap<>();
            for (String name : response.headers().names()) {
                // One value per name: OkHttp's header returns the last value, so a repeated header
                // keeps only its last occurrence.
                headers.put(name, response.header(name));
            }
            // The status is recorded whatever it is; success is judged only in read.
            return new Response(request, response.code(), headers, response.body() == null ? null : response.body().bytes());
        }
    }

    @SuppressWarnings("unchecked")
    private static void addInterceptors(List<RpcInterceptor<Request, Response>> out, Interception interception) {
        if (interception != null) {
            for (Class<?> type : interception.value()) {
                // Each listed class is created through its no-argument constructor, private ones
                // included.
                out.add((RpcInterceptor<Request, Response>) newInstance(type, null));
            }
        }
    }

    /**
     * A new instance through a (Type) constructor when the class has one, else the no-argument one.
     */
    @SuppressWarnings("unchecked")
    static <T> T newInstance(Class<?> type, Type resultType) {
        try {
            if (resultType != null) {
                for (Constructor<?> c : type.getDeclaredConstructors()) {
                    // The first declared constructor taking exactly one Type is used, and
                    // setAccessible lets private constructors through.
                    if (c.getParameterTypes().length == 1 && c.getParameterTypes()[0] == Type.class) {
                        c.setAccessible(true);
                        return (T) c.newInstance(resultType);
                    }
                }
            }
            Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return (T) c.newInstance();
        } catch (ReflectiveOperationException e) {
            // A missing constructor and an exception thrown inside one both surface as an
            // IllegalArgumentException naming the class.
            throw new IllegalArgumentException("cannot create " + type.getName(), e);
        }
    }

    private static ThreadType threadOf(Annotation[] annotations) {
        for (Annotation a : annotations) {
            if (a instanceof TargetThread) {
                return ((TargetThread) a).value();
            }
        }
        return ThreadType.MAIN;
    }

    private static Type callbackType(Type parameterType) {
        if (parameterType instanceof ParameterizedType) {
            return ((ParameterizedType) parameterType).getActualTypeArguments()[0];
        }
        // A raw Callback gives Object as the target type.
        return Object.class;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> out, String name, Object value) {
        // An unnamed parameter spreads a Map argument's entries, with the keys turned into text,
        // and an unnamed non-Map value is dropped. A name seen twice keeps the later value.
        if (name == null || name.isEmpty()) {
            if (value instanceof Map) {
                for (Map.Entry<Object, Object> e : ((Map<Object, Object>) value).entrySet()) {
                    out.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
        } else {
            out.put(name, value);
        }
    }

    private static String pathOf(Path path) {
        return path == null ? "" : path.value();
    }

    private static String join(String base, String path) {
        if (path.isEmpty()) {
            return base;
        }
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/") && !base.isEmpty()) {
            return base + "/" + path;
        }
        return base + path;
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        // Form encoding: spaces become + and / is escaped too.
        return URLEncoder.encode(value, "UTF-8");
    }
}
