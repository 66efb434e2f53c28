/*
 * Process-wide entry point that sends NetParam requests and cancels them. init() must run first:
 * it keeps the callback, sets the log level, creates the main client and, when the callback
 * supplies a new-request config, a second client plus a dependency provider registered once. Each
 * send turns a NetParam into a full url by joining host and path, adding https when no scheme is
 * given, optionally redirecting to a backend named by a system property, and appending query
 * parameters. It then hands headers and params from CommonReqHandle and a wrapped callback to the
 * client, and the returned handle is what cancel takes.
 */
package com.didi.sdk.foundation.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.didi.sdk.foundation.net.biz.BackgroundNetInterceptor;
import com.didi.sdk.foundation.net.biz.CommonReqHandle;
import com.didi.sdk.foundation.net.biz.CommonRequestCallback;
import com.didi.sdk.foundation.net.biz.NetKVStorage;
import com.didi.sdk.foundation.net.biz.NetRequestObserver;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.didi.sdk.foundation.net.core.NetNewRequestClient;
import com.didi.sdk.foundation.net.core.NetRequestClient;
import com.didi.sdk.foundation.net.core.initconfig.INetIDCConfig;
import com.didi.sdk.foundation.net.core.initconfig.INetNewRequestConfig;

import netrules.IdProvider;
import netrules.UrlMatcher;
import netdeps.DepsProvider;
import netdeps.DepsRegistry;
import netconfig.ConfigProvider;
import netlog.LogConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public final class NetRequestManager {

    /**
     * The shared instance; isConfigReady and isIdcEnabled read its state through getInstance()
     * even when called on another instance.
     */
    public static final NetRequestManager instance = new NetRequestManager();

    /**
     * Null until init(); every send and cancel on the main client checks it and logs instead of
     * throwing.
     */
    public NetRequestClient requestClient = null;

    /**
     * Null when init() found no new-request config; sendNewRequest then logs and returns null.
     */
    public NetNewRequestClient newRequestClient = null;

    public NetInitCallBack initCallBack;

    public final NetKVStorage kvStorage = new NetKVStorage();

    public static NetRequestManager getInstance() {
        return instance;
    }

    /**
     * Created and registered with DepsRegistry at most once, on the first init that has a
     * new-request config.
     */
    public DepsProvider depsProvider;

    public static String ensureHttps(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String httpsKey = "https";
        int colonDoubleSlashIndex = url.indexOf("://");
        String result;
        if (colonDoubleSlashIndex >= 0) {
            result = String.format("%s://%s", httpsKey, url.substring(colonDoubleSlashIndex + 3));
        } else {
            result = String.format("%s://%s", httpsKey, url);
        }
        return result;
    }

    /**
     * initCallBack is set before initNewRequestClient because the dependency provider reads it.
     * Log level is 3 when debuggable, else 8. A second init replaces both clients, and
     * synchronized keeps two init calls from interleaving.
     */
    public synchronized void init(@NonNull NetInitCallBack callBack) {
        this.initCallBack = callBack;
        LogConfig.setLogLevel(callBack.isDebuggable() ? 3 : 8);
        requestClient = new NetRequestClient(callBack.getAppContext());
        initNewRequestClient(callBack);
        NetRequestLogInterceptor.install();
    }

    /**
     * False before init() and while the callback has no request config.
     */
    public boolean isConfigReady() {
        final NetRequestManager netRequestManager = getInstance();
        if (netRequestManager.getInitCallBack() == null) {
            return false;
        }
        return getInstance().getInitCallBack().getRequestConfig() != null;
    }

    /**
     * Needs an init callback, an IDC config and that config's own switch; any missing piece gives
     * false.
     */
    public boolean isIdcEnabled() {
        if (getInstance().getInitCallBack() == null) {
            return false;
        }
        final INetIDCConfig config = getInstance().getInitCallBack().getIdcConfig();
        if (config == null) {
            return false;
        }
        return config.isIdcEnabled();
    }

    /**
     * @param request  请求param
     * @param callback 请求callback
     */
    public <T> Object sendRequest(final NetParam request, final NetRequestCallback<T> callback) {
        return sendRequestWithLifecycle(null, request, callback);
    }

    /**
     * Returns the client's handle, also stored in request.requestTag, or null when the client is
     * not initialised or the request is null or has no url. With a lifecycle, a NetRequestObserver
     * holding the request is added before sending.
     */
    public <T> Object sendRequestWithLifecycle(@Nullable final Lifecycle lifecycle, final NetParam request, final NetRequestCallback<T> callback) {
        if (requestClient == null) {
            NetSpiDepsApi.logError("Client not init！！！");
            return null;
        }
        if (request != null && !request.isUrlEmpty()) {
            NetRequestObserver observer = null;
            if (lifecycle != null) {
                observer = new NetRequestObserver(lifecycle, request);
                lifecycle.addObserver(observer);
            }
            // Headers and params are both derived from the final url, after the redirect and query
            // steps in buildUrl.
            String requestUrl = buildUrl(request);//Http Url
            Object requestTag = requestClient.send(request.getRequestType(),
                    requestUrl,
                    CommonReqHandle.getHeaders(requestUrl),
                    CommonReqHandle.getParams(request, requestUrl),
                    CommonRequestCallback.create(callback, request.getThreadType(), request.getSerialId(), observer));
            // Written only after send returns; cancelRequest takes this same handle.
            request.requestTag = requestTag;
            return requestTag;
        } else {
            NetSpiDepsApi.logError("Illegal request NetParam was found: " + (request != null ? request.getPath() : ""));
            return null;
        }
    }


    /**
     * @param request  请求param
     * @param callback 请求callback
     */
    public <T> Object sendNewRequest(final NetParam request, final NetRequestCallback<T> callback) {
        // Same url building as sendRequest, but with no lifecycle observer, and request.requestTag
        // is left as it was.
        if (newRequestClient == null) {
            NetSpiDepsApi.logError("Unsupported New Client！！！");
            return null;
        }
        if (request != null && !request.isUrlEmpty()) {
            String requestUrl = buildUrl(request);//Http Url
            return newRequestClient.send(request.getRequestType(),
                    requestUrl,
                    CommonReqHandle.getHeaders(requestUrl),
                    CommonReqHandle.getParams(request, requestUrl),
                    CommonRequestCallback.create(callback, request.getThreadType(), request.getSerialId(), null));
        } else {
            NetSpiDepsApi.logError("Illegal request NetParam was found: " + (request != null ? request.getPath() : ""));
            return null;
        }
    }

    public final String buildUrl(@NonNull NetParam request) {
        String url = joinUrl(request.getUrl(), request.getPath());
        return withQuery(redirectToBackend(url.contains("://") ? url : ensureHttps(url)), request.queryParams);
    }

    /** The url with the request's query parameters added to its query. */
    static String withQuery(String url, Map<String, Object> queryParams) {
        // Parsing is skipped when there is nothing to add; a url HttpUrl cannot parse comes back
        // without the query parameters. addQueryParameter appends, so a key already in the url's
        // query then appears twice.
        HttpUrl parsed = queryParams.isEmpty() ? null : HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, Object> param : queryParams.entrySet()) {
            builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return builder.build().toString();
    }

    /**
     * Joins host and path with one "/" between them; a path that is already a full url stands
     * alone.
     */
    static String joinUrl(String url, String path) {
        // Expects url to be non-null whenever path has text. E.g. ("a.example/", "/v1") and
        // ("a.example", "v1") both give "a.example/v1"; with exactly one slash the two are simply
        // concatenated.
        if (TextUtils.isEmpty(path)) {
            return url;
        }
        if (path.contains("://")) {
            return path;
        }
        if (url.endsWith("/") && path.startsWith("/")) {
            return url + path.substring(1);
        }
        if (!url.endsWith("/") && !path.startsWith("/")) {
            return url + "/" + path;
        }
        return url + path;
    }

    /**
     * The setting that points the net layer at another backend: when the system property
     * {@value #BACKEND_URL_PROPERTY} holds a base url (such as http://127.0.0.1:8080), every
     * request goes there, with its own path and query.
     */
    public static final String BACKEND_URL_PROPERTY = "driver.backend.url";

    public static String redirectToBackend(String url) {
        String backend = System.getProperty(BACKEND_URL_PROPERTY);
        if (TextUtils.isEmpty(backend) || TextUtils.isEmpty(url)) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(url.contains("://") ? url : "https://" + url);
        HttpUrl base = HttpUrl.parse(backend);
        if (target == null || base == null) {
            return url;
        }
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    /** A host with or without scheme, and its path, as an https url. */
    public static String buildUrl(String hostAndPath) {
        // Unlike buildUrl(NetParam), this does no path joining, redirect or query;
        // resolveToHttpsUrl, wrapHost and signUrl below also just return ensureHttps.
        return ensureHttps(hostAndPath);
    }

    public static String resolveToHttpsUrl(String url) {
        return ensureHttps(url);
    }

    public static String wrapHost(String host) {
        return ensureHttps(host);
    }

    public static String signUrl(String url) {
        return ensureHttps(url);
    }

    /**
     * request and send both go to sendRequest, so neither attaches a lifecycle.
     */
    public <T> Object request(final NetParam request, final NetRequestCallback<T> callback) {
        return sendRequest(request, callback);
    }

    public <T> Object send(final NetParam request, final NetRequestCallback<T> callback) {
        return sendRequest(request, callback);
    }

    public void cancel(Object request) {
        cancelRequest(request);
    }

    /**
     * The handle is always passed to the main requestClient.
     */
    public void cancelRequest(Object request) {
        if (requestClient == null) {
            NetSpiDepsApi.logError("Client not init！！！");
            return;
        }
        requestClient.cancelRequest(request);
    }

    /**
     * Sets the app-in-background state kept by BackgroundNetInterceptor's companion;
     * onAppBackground sets it to true.
     */
    public void onAppForeground() {
        BackgroundNetInterceptor.Companion.setAppInBackground(false);
    }

    public void onAppBackground() {
        BackgroundNetInterceptor.Companion.setAppInBackground(true);
    }

    @Nullable
    public NetInitCallBack getInitCallBack() {
        return initCallBack;
    }

    public NetKVStorage getKvStorage() {
        return kvStorage;
    }

    /**
     * A null new-request config clears any earlier new client. The provider is built only when
     * none exists, so repeated init calls register it once.
     */
    public final void initNewRequestClient(NetInitCallBack callBack) {
        final INetNewRequestConfig newRequestConfig = callBack.getNewRequestConfig();
        if (newRequestConfig == null) {
            this.newRequestClient = null;
            return;
        }
        if (depsProvider == null) {
            depsProvider = createNetDeps();
            DepsRegistry.register(depsProvider);
        }
        newRequestClient = new NetNewRequestClient(callBack.getAppContext());
    }



    /**
     * Every method reads initCallBack when called, not when the provider is created, so it follows
     * the callback of the latest init; all of them need init() to have set it.
     */
    public final DepsProvider createNetDeps() {
        return new DepsProvider() {

            @Override
            public ConfigProvider getConfigProvider() {
                return new ConfigProvider() {

                    @NonNull
                    @Override
                    public List<String> getWhiteList() {
                        // A missing config or list gives a fresh empty list, never null, as
                        // @NonNull requires; getBlackList does the same.
                        final INetNewRequestConfig config = initCallBack.getNewRequestConfig();
                        if (config == null) {
                            return new ArrayList<>();

                        }
                        return config.getWhiteList() == null ? new ArrayList<String>() : config.getWhiteList();
                    }

                    @NonNull
                    @Override
                    public List<String> getBlackList() {
                        final INetNewRequestConfig config = initCallBack.getNewRequestConfig();
                        if (config == null) {
                            return new ArrayList<>();

                        }
                        return config.getBlackList() == null ? new ArrayList<String>() : config.getBlackList();
                    }

                    @Override
                    public String getUrl() {
                        // getUrl and getUid give "" when there is no config.
                        final INetNewRequestConfig config = initCallBack.getNewRequestConfig();
                        if (config == null) {
                            return "";

                        }
                        return config.getUrl();
                    }

                    @Override
                    public String getUid() {
                        final INetNewRequestConfig config = initCallBack.getNewRequestConfig();
                        if (config == null) {
                            return "";

                        }
                        return config.getUid();
                    }

                    @Override
                    public boolean isEnabled() {
                        // Disabled when there is no config.
                        if (initCallBack.getNewRequestConfig() == null) {
                            return false;
                        }
                        return initCallBack.getNewRequestConfig().isEnabled();
                    }
                };
            }

            @Override
            public Context getContext() {
                return initCallBack.getAppContext();
            }

            @Override
            public IdProvider getIdProvider() {
                return new IdProvider() {
                    @Override
                    public int getId() {
                        return initCallBack.getNewRequestConfig().getDefaultId();
                    }
                };
            }

            @Override
            public UrlMatcher getUrlMatcher() {
                return new UrlMatcher() {
                    @Override
                    public boolean matches(HttpUrl url) {
                        // A null url never matches; otherwise the config decides from the url's
                        // string form.
                        return url != null ? initCallBack.getNewRequestConfig().matches(url.url().toString()) : false;
                    }
                };
            }
        };
    }


}
