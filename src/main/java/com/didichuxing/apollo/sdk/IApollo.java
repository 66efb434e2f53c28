/*
 * Declares the whole surface that the facade forwards to. It covers setters for namespace,
 * logging, cache, data provider, request handler and the app and user delegates. It also covers
 * toggle lookup in plain, default-value, parameterised, timed and callback forms, listeners for
 * toggle changes and cache loads, and lifecycle calls from init to shutdown. Only signatures are
 * fixed here, so the order in which setters, init and setup must run is left to the implementing
 * class.
 */
package com.didichuxing.apollo.sdk;

import com.didichuxing.apollo.sdk.dataprovider.IDataProvider;
import com.didichuxing.apollo.sdk.log.ILogDelegate;
import com.didichuxing.apollo.sdk.net.RequestHandler;
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import java.util.HashMap;

/**
 * What the static Apollo facade hands on to.
 */
public interface IApollo {

    void clearCache();

    void setLogEnabled(boolean enabled);

    void setNamespace(String namespace);

    String getNamespace();

    IToggle getToggle(String name);

    IToggle getToggle(String name, boolean defaultValue);

    IToggle getToggle(String name, HashMap<String, String> params);

    /**
     * The toggle arrives through the callback, not as a return value; timeout and retry are passed
     * on as plain ints.
     */
    void getToggleAsync(String name, HashMap<String, String> params, int timeout, int retry, IAsyncToggleCallback callback);

    /**
     * The blocking form of getToggleAsync: the same name, params, timeout and retry, but the
     * toggle is returned directly.
     */
    IToggle getToggleWithTimeout(String name, HashMap<String, String> params, int timeout, int retry);

    void addToggleListener(OnToggleStateChangeListener listener);

    void removeToggleListener(OnToggleStateChangeListener listener);

    void setCacheConfig(boolean enabled, long ttl);

    void addCacheListener(OnCacheLoadedListener listener);

    void removeCacheListener(OnCacheLoadedListener listener);

    String getConfig(String name);

    void init(boolean refresh, IStartupCallback callback);

    void setLogDelegate(ILogDelegate delegate);

    void setDataProvider(IDataProvider provider);

    void setRequestHandler(RequestHandler handler);

    void setAppInfoDelegate(IAppInfoDelegate delegate);

    void setUserInfoDelegate(IUserInfoDelegate delegate);

    boolean isInitialized();

    void refresh();

    void reset();

    void setup();

    void shutdown();
}
