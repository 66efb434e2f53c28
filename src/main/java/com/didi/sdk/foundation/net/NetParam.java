/*
 * Carries everything needed to send one request: method, host, path, body and query parameters,
 * token and retry switches, callback thread and a serial id. A caller fills a Builder, whose
 * no-arg constructor supplies defaults, and build() copies it into final fields. toBuilder() and
 * clone() go the other way, so a request can be copied and changed. requestTag is the one mutable
 * field: the manager stores the send handle there, and it is exposed through RequestTagProvider
 * for the lifecycle observer. Many builder methods are aliases that end in setUrl, setPath or
 * setSerialId.
 */
package com.didi.sdk.foundation.net;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.sdk.foundation.net.biz.NetRequestObserver;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络请求的参数封装
 */
public final class NetParam implements NetRequestObserver.RequestTagProvider, Cloneable {
    /**
     * 支持的请求方式：GET/POST等
     */
    public final NetRequestType requestType;
    /**
     * 请求的 Host，与 path 拼接成完整地址
     */
    public final String url;
    /**
     * Defaults to true in the no-arg Builder.
     */
    public final boolean retryEnabled;
    /**
     * 请求参数
     */
    public final Map<String, Object> params;
    /**
     * Defaults to true in the no-arg Builder.
     */
    public final boolean needToken;
    /**
     * 后台请求，默认false
     */
    public final boolean background;
    /**
     * 线程类型
     */
    public final ThreadType threadType;

    /**
     * 请求的唯一id
     */
    @Nullable
    public final String serialId;

    /**
     * 请求标识
     */
    public Object requestTag;

    /**
     * NetRequestManager.joinUrl puts this after url; a path holding "://" replaces the host
     * entirely, and a null or empty path leaves the host alone.
     */
    public final String path;

    /**
     * Parameters that go in the request url's query, whatever the request type (the other
     * params go where the request type puts them).
     */
    public final Map<String, Object> queryParams;

    /**
     * Reads builder fields through the static getters, except the serial id and query map, which
     * it reads directly; the builder's flag is not carried over, and requestTag starts null.
     */
    public NetParam(Builder builder) {
        this.requestType = Builder.getRequestType(builder);
        this.url = Builder.getUrl(builder);
        this.path = Builder.getPath(builder);
        // An unmodifiable view over the builder's own HashMap, not a copy, so keys added to the
        // same builder after build() also appear in this NetParam.
        this.params = Collections.unmodifiableMap(Builder.getParams(builder));
        this.retryEnabled = Builder.getRetryEnabled(builder);
        this.needToken = Builder.getNeedToken(builder);
        this.background = Builder.getBackground(builder);
        this.threadType = Builder.getThreadType(builder);
        this.serialId = builder.mSerialId;
        // Copied before wrapping, so this map stays as it was at build time whatever the builder
        // does later.
        this.queryParams = Collections.unmodifiableMap(new LinkedHashMap<>(builder.queryParams));
    }

    public static String getSerialId(NetParam netParam) {
        return netParam.serialId;
    }

    /**
     * Fields are public and can be set directly as well as through the fluent setters, each of
     * which returns this for chaining.
     */
    public static class Builder {
        public final Map<String, Object> params;
        public final Map<String, Object> queryParams = new LinkedHashMap<>();
        public NetRequestType requestType;
        public String url;
        public boolean retryEnabled;
        public boolean needToken;

        public ThreadType threadType;
        public boolean background;
        public String path;
        public boolean flag;

        /**
         * 请求的唯一id
         */
        public String mSerialId;

        /**
         * Copy constructor behind toBuilder(): both maps become fresh copies, so edits on the new
         * builder leave the source NetParam unchanged; requestTag and flag are not copied, so they
         * start null and false.
         */
        public Builder(NetParam param) {
            params = new HashMap<>();
            this.requestType = NetParam.getRequestType(param);
            this.url = NetParam.getUrl(param);
            this.path = NetParam.getPath(param);
            this.retryEnabled = NetParam.getRetryEnabled(param);
            this.needToken = NetParam.getNeedToken(param);
            this.background = NetParam.getBackground(param);
            this.params.putAll(NetParam.getParams(param));
            this.threadType = NetParam.getThreadType(param);
            this.mSerialId = NetParam.getSerialId(param);
            this.queryParams.putAll(param.queryParams);
        }

        /**
         * Defaults: default request type, host from NetSpiDepsApi.getHostName(), retry and token
         * on, foreground, callbacks on the main thread; path and serial id stay null, so without a
         * path the request goes to the bare host.
         */
        public Builder() {
            params = new HashMap<>();
            requestType = NetRequestType.getDefault();
            url = NetSpiDepsApi.getHostName();
            retryEnabled = true;
            needToken = true;
            background = false;
            threadType = ThreadType.MAIN;
        }

        public Builder setSerialId(String serialId) {
            this.mSerialId = serialId;
            return this;
        }

        /**
         * setBaseUrl, setHost, host and url all end here, so the last call of any of them wins.
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setRequestType(NetRequestType requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder setRetryEnabled(boolean enabled) {
            retryEnabled = enabled;
            return this;
        }

        public Builder setNeedToken(boolean needToken) {
            this.needToken = needToken;
            return this;
        }

        public Builder setBackground(boolean background) {
            this.background = background;
            return this;
        }

        public Builder setThreadType(ThreadType threadType) {
            this.threadType = threadType;
            return this;
        }

        /**
         * Copies every entry with no filtering, so null, empty or "null" values that addParam
         * would drop get in; a null or empty map changes nothing.
         */
        public Builder addParams(Map params) {
            if (params != null && !params.isEmpty()) {
                this.params.putAll(params);
            }
            return this;
        }

        public Builder addParam(String key, Object val) {
            // Drops the pair when the key is null or only whitespace, or the value is null, "" or
            // the literal string "null"; e.g. addParam("city_id", "null") adds nothing, while
            // addParam("city_id", 0) adds 0. A later call with the same key overwrites.
            if (key != null && key.trim().length() > 0 && val != null && !"".equals(val) && !"null".equals(val)) {
                params.put(key, val);
            }
            return this;
        }

        /** The driver's token, sent as the "token" parameter. */
        public Builder setToken(String token) {
            // Goes through addParam, so a null or empty token leaves any earlier token value in
            // place rather than clearing it.
            return addParam(NetConstants.CommonParams.TOKEN, token);
        }

        /** The server that the request goes to (as setUrl). */
        public Builder setBaseUrl(String baseUrl) {
            return setUrl(baseUrl);
        }

        /**
         * path, setApi, setApiName and api all end here; the last call wins.
         */
        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder path(String path) {
            return setPath(path);
        }

        public Builder setApi(String api) {
            return setPath(api);
        }

        public Builder setApiName(String apiName) {
            return setPath(apiName);
        }

        /** A parameter of the url's query; a blank key or a null value adds nothing. */
        public Builder addQueryParameter(String key, Object value) {
            // Unlike addParam, an empty string or "null" value is kept; values become text through
            // String.valueOf when the url is built.
            if (key != null && key.trim().length() > 0 && value != null) {
                queryParams.put(key, value);
            }
            return this;
        }

        public Builder api(String api) {
            return setPath(api);
        }

        public Builder setHost(String host) {
            return setUrl(host);
        }

        public Builder host(String host) {
            return setUrl(host);
        }

        public Builder url(String url) {
            return setUrl(url);
        }

        public Builder requestType(NetRequestType requestType) {
            return setRequestType(requestType);
        }

        /** Names the request by its serial id, which both callbacks receive. */
        public Builder requestTag(String tag) {
            return setSerialId(tag);
        }

        /**
         * Like requestTag, this sets the serial id and leaves NetParam.requestTag, the send
         * handle, untouched.
         */
        public Builder setTag(String tag) {
            return requestTag(tag);
        }

        /**
         * A mark that the heat map request puts on itself; the net layer reads none, so it
         * changes nothing in how the request is sent.
         */
        public Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        /**
         * Each call makes a new NetParam, but every one of them shares this builder's params map.
         */
        public NetParam build() {
            return new NetParam(this);
        }

        /**
         * Static accessors that the NetParam constructor reads.
         */
        public static String getPath(Builder builder) {
            return builder.path;
        }

        public static NetRequestType getRequestType(Builder builder) {
            return builder.requestType;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static boolean getBackground(Builder builder) {
            return builder.background;
        }

        public static boolean getRetryEnabled(Builder builder) {
            return builder.retryEnabled;
        }

        public static boolean getNeedToken(Builder builder) {
            return builder.needToken;
        }

        public static Map getParams(Builder builder) {
            return builder.params;
        }

        public static ThreadType getThreadType(Builder builder) {
            return builder.threadType;
        }
    }

    public String getPath() {
        return path;
    }

    /**
     * Static accessors that the Builder copy constructor reads.
     */
    public static String getPath(NetParam netParam) {
        return netParam.path;
    }

    public static NetRequestType getRequestType(NetParam netParam) {
        return netParam.requestType;
    }

    public static boolean getNeedToken(NetParam netParam) {
        return netParam.needToken;
    }

    public static boolean getBackground(NetParam netParam) {
        return netParam.background;
    }

    public boolean isBackground() {
        return background;
    }

    public static boolean getRetryEnabled(NetParam netParam) {
        return netParam.retryEnabled;
    }

    public boolean isNeedToken() {
        return needToken;
    }

    public static ThreadType getThreadType(NetParam netParam) {
        return netParam.threadType;
    }

    public ThreadType getThreadType() {
        return threadType;
    }

    public static Map getParams(NetParam netParam) {
        return netParam.params;
    }


    public Map<String, Object> getParams() {
        return params;
    }


    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public static String getUrl(NetParam netParam) {
        return netParam.url;
    }

    public String getUrl() {
        return url;
    }

    @Nullable
    public String getSerialId() {
        return serialId;
    }

    /**
     * url是否为空
     */
    public boolean isUrlEmpty() {
        // TextUtils.isEmpty treats null and "" as empty; NetRequestManager refuses such a request,
        // logs it and returns null.
        return TextUtils.isEmpty(url);
    }

    public NetRequestType getRequestType() {
        return requestType;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Null until NetRequestManager.sendRequestWithLifecycle stores the handle returned by the
     * client; sendNewRequest never sets it.
     */
    @Override
    public Object getRequestTag() {
        return this.requestTag;
    }

    @Override
    public NetParam clone() {
        // Goes through toBuilder() rather than Object.clone, so both maps are new and requestTag
        // is not carried: the clone has no send handle.
        return toBuilder().build();
    }
}
