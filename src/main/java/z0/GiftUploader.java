/*
 * Sends multipart form uploads over OkHttp through one shared instance and delivers the parsed
 * replies to an RpcService.Callback on the main thread. upload builds the body from flattened
 * request params plus one file part, copies common headers from NetConfig, optionally signs a
 * timestamped query, and enqueues the call. ResponseHandler then reads the reply as UTF-8, maps it
 * with Gson to the callback's generic type and posts the outcome. The OkHttpClient is created
 * lazily and shared by every upload, so dispatcher limits and timeouts set here affect all calls
 * until release discards it.
 */
package z0;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.drivingrecorder.net.http.RootCATransporter;
import com.didichuxing.foundation.net.rpc.http.fiftyninedehiwnahj_2;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import q00.fiftynineliqdg_2;
import v0.LogUtil;

@SuppressWarnings("rawtypes")
public class GiftUploader {
    public final String tag = "GiftUploadService";
    public final String signHeaderName = "sign";
    public final String urlPrefix = "";
    /**
     * Form field name under which the single file part is sent.
     */
    public final String fileKey = "file";

    /**
     * Built on the first getClient call; release sets it back to null, so the next call builds a
     * fresh client without the limits or timeouts set earlier.
     */
    public OkHttpClient client;
    public static GiftUploader instance;

    /**
     * Consulted only when a request carries no URL of its own; if it is unset then, the resulting
     * NullPointerException is reported through onFailure.
     */
    public UrlProvider urlProvider;

    public GiftUploader() {
    }

    public final OkHttpClient getClient() {
        // Both factories come from RootCATransporter, so every connection made by this client uses
        // its socket and TLS setup.
        if (client == null) {
            client = new OkHttpClient();
            RootCATransporter rootCATransporter = new RootCATransporter();
            client.setSslSocketFactory(rootCATransporter.getSslSocketFactory());
            client.setSocketFactory(rootCATransporter.getSocketFactory());
        }
        return client;
    }

    /**
     * Returns the process-wide instance, creating it under the class lock on first use.
     */
    public static GiftUploader getInstance() {
        synchronized (GiftUploader.class) {
            if (instance == null) {
                synchronized (GiftUploader.class) {
                    instance = new GiftUploader();
                }
            }
        }
        return instance;
    }

    public void setUrlProvider(UrlProvider urlProvider) {
        this.urlProvider = urlProvider;
    }

    /**
     * Errors raised while building the request reach the callback synchronously on the caller's
     * thread, whereas network and parse results arrive later on the main thread through
     * ResponseHandler.
     */
    public <T> void upload(final UploadRequest request, final RpcService.Callback<T> callback) {
        try {
            // 构建请求
            RequestBody body = buildRequestBody(request);

            Request.Builder builder = new Request.Builder();

            //调用okhttp的libary，添加header 和签名
            fiftyninedehiwnahj_2.fiftynineeokcbje_2 header = new fiftyninedehiwnahj_2.fiftynineeokcbje_2();
            // NetConfig fills the header builder, and each resulting name/value pair is then
            // copied onto the OkHttp request.
            NetConfig.applyCommonHeaders(header);
            List<fiftynineliqdg_2> headers = header.build().getHeaders();
            for(fiftynineliqdg_2 h: headers) {
                builder.addHeader(h.getName(), h.getValue());
            }
            String timeStamp = System.currentTimeMillis() + "";
            String url = TextUtils.isEmpty(request.getUrl())
                    ? urlProvider.getUrl() : request.getUrl();
            // When signing is on, the current time in milliseconds is appended as a bare query
            // item: .../up becomes .../up?123 and .../up?a=1 becomes .../up?a=1&123. The text
            // after '?' ("123" or "a=1&123") is signed together with the params' JSON and sent in
            // the sign header.
            if(NetConfig.isNeedSign) {
                if(url.contains("?")) {
                    url = url + "&" + timeStamp;
                }else {
                    url = url + "?" + timeStamp;
                }
                String signParam = url.split("\\?")[1];
                String params = new Gson().toJson(request.getParams());
                String signature = SignHelper.sign(signParam, params, NetConfig.isOnline, NetConfig.src);
                builder.addHeader(signHeaderName, signature);
            }
            //连接请求的优先级
            Request mRequest = builder.url(NetConfig.resolveUrl(url))
                    .post(body)
                    .priority(request.getPriority()).build();
            // enqueue returns at once; ResponseHandler gets the result later on an OkHttp worker
            // thread.
            getClient().newCall(mRequest).enqueue(new ResponseHandler<>(callback));
            LogUtil.d(tag, "mOkHttpClient max Requests: " + getClient().getDispatcher().getMaxRequests());
            LogUtil.d(tag, "mOkHttpClient max Requests per host: " + getClient().getDispatcher().getMaxRequestsPerHost());
        } catch (final Exception e) {
            LogUtil.e(tag, e.toString());
            if (null != callback) {
                callback.onFailure(new IOException(e));
            }
        }
    }

    /**
     * Bridges OkHttp's callback to RpcService.Callback, converting the body to T and re-posting
     * every outcome to the main looper.
     */
    public class ResponseHandler<T> implements Callback {
        public Handler handler = new Handler(Looper.getMainLooper());
    
        public RpcService.Callback<T> callback;
        public ResponseHandler(RpcService.Callback<T> callback) {
            this.callback = callback;
        }
    
        @SuppressWarnings("unchecked")
        public final Type resolveResponseType(RpcService.Callback<T> callback) {
            Type[] interfaces = callback.getClass().getGenericInterfaces();
            Type targetType = null;
            for (Type interFace : interfaces) {
                if (interFace.toString().contains(RpcService.Callback.class.getName())) {
                    targetType = interFace;
                    break;
                }
            }
            // A subclass of BaseResponseCallback or DataResponseCallback names its type on the superclass.
            if (targetType == null) {
                targetType = callback.getClass().getGenericSuperclass();
            }
            return ((ParameterizedType) targetType).getActualTypeArguments()[0];
        }
    
        @SuppressWarnings("unchecked")
        public final void parseResponse(String content) {
            try {
                LogUtil.d(tag, "conetnt:" + content);
                if (!TextUtils.isEmpty(content)) {
                    if (callback != null) {
                        final T result = new Gson().fromJson(content, resolveResponseType(callback));
                        postSuccess(result);
                    }
                } 
            } catch (JsonSyntaxException syntaxException) {
                postFailure(new IOException("Gson parse failed: \n" + content));
            } catch (Throwable e) {
                postFailure(new IOException("Response parse failed: \n" + content));
            }
        }
    
        /**
         * Skips the null check because parseResponse calls it only after checking the callback.
         */
        public final void postSuccess(final T result) {
            handler.post(new Runnable() {
            
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    
        public final void postFailure(final IOException e) {
            handler.post(new Runnable() {
            
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }
            });
        }
    
        @Override
        public void onFailure(Request request, final IOException e) {
            if (e != null) {
                postFailure(e);
            } else {
                postFailure(new IOException("OKhttp request failed!"));
            }
        }
    
    
        @Override
        public void onResponse(Response response) throws IOException {
            if (null == response) {
                postFailure(new IOException("OKhttp response is null!"));
                return;
            }
            String content = null;
            try {
                content = new String(response.body().bytes(), "utf-8");
                response.body().close();
            } catch (IOException e) {
                postFailure(e);
            }
            if (TextUtils.isEmpty(content)) {
                postFailure(new IOException("Request failed! Response code = " + response.code() + " content is null"));
            } else {
                parseResponse(content);
            }
        }
    }

    /**
     * Each flattened param becomes a text field through String.valueOf, so a JSON null appears as
     * "null" and an array as its JSON text. Exactly one file part named by fileKey follows, with
     * its media type left null. It comes from getContent if that is non-null, else from the file
     * at getFilePath if that is non-empty, else from getData.
     */
    public final RequestBody buildRequestBody(UploadRequest request) throws JSONException {
        MultipartBuilder builder = new MultipartBuilder();
        builder.type(MultipartBuilder.FORM);
        Map<String, Object> targetParams = toMap(request.getParams());
        Set<String> keys = targetParams.keySet();
        String[] keyArray = new String[keys.size()];
        keys.toArray(keyArray);
        for (String key : keyArray) {
            builder.addFormDataPart(key, String.valueOf(targetParams.get(key)));
        }

        if(request.getContent() != null) {
            builder.addFormDataPart(fileKey, request.getFileName(),
                    RequestBody.create(null, request.getContent()));
        }else if (!TextUtils.isEmpty(request.getFilePath())) {
            builder.addFormDataPart(fileKey, request.getFileName(),
                    RequestBody.create(null, new File(request.getFilePath())));
        } else {
            builder.addFormDataPart(fileKey, request.getFileName(),
                    RequestBody.create(null, request.getData()));
        }

        return builder.build();
    }

    public final Map<String, Object> toMap(Object params) throws JSONException {
        // Round-trips params through Gson into an org.json object, so any bean becomes key/value
        // pairs.
        JSONObject jsonObject = new JSONObject(new Gson().toJson(params));
        return flattenJson(jsonObject);
    }

    /**
     * Merges nested objects into the top level under their own keys and drops the parent key:
     * {"a":1,"b":{"c":2}} gives {a=1, c=2}. If a nested key repeats a key from elsewhere,
     * whichever is visited later wins. Arrays are kept whole.
     */
    public final Map<String, Object> flattenJson(JSONObject json) throws JSONException {
        Map<String, Object> flatJson = new HashMap<>();
        Iterator<?> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = (String)iterator.next();
            if (json.get(key) != null && json.get(key) instanceof JSONObject) {
                Map<String, Object> deepMap = flattenJson((JSONObject)json.get(key));
                flatJson.putAll(deepMap);
            } else {
                flatJson.put(key, json.get(key));
            }
        }
        return flatJson;
    }

    /**
     * 设置最大请求数
     * @param maxRequests 最大请求数
     */
    public void setMaxRequests(int maxRequests) {
        // Applies only to the current client; a client rebuilt after release starts from OkHttp's
        // defaults.
        getClient().getDispatcher().setMaxRequests(maxRequests);
    }

    /**
     * 设置每个host最大请求数
     * @param maxRequest 最大请求数
     */
    public void setMaxRequestsPerHost(int maxRequest) {
        getClient().getDispatcher().setMaxRequestsPerHost(maxRequest);
    }

    /**
     * 设置读写等待时间
     *
     * @param readTime      读取等待时间
     * @param readTimeUnit  读取等待时间单位
     * @param writeTime     写取等待时间
     * @param writeTimeUnit 写入等待时间单位
     */
    public void setTimeouts(int readTime, TimeUnit readTimeUnit,
                            int writeTime, TimeUnit writeTimeUnit) {
        // Both timeouts go to the same lazily created client, which is created here if needed.
        getClient().setReadTimeout(readTime, readTimeUnit);
        getClient().setWriteTimeout(writeTime, writeTimeUnit);
    }

    /**
     * 释放网络库资源
     */
    public void release() {
        // Does nothing when no client exists yet; after a release, the next getClient call builds
        // a new client.
        if (null != client) {
            client.release();
            client = null;
        }
    }

    /**
     * Fallback URL source consulted for each upload whose request has no URL.
     */
    public interface UrlProvider {
        String getUrl();
    }
}
