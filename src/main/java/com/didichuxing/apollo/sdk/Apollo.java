/*
 * Static facade over one shared IApollo instance, an ApolloImpl created when the class loads, to
 * which most calls are forwarded unchanged. The server URL, app key, request host and network
 * switch skip that instance and go to static setters on HttpRequest, and the debug flag writes
 * LogUtils.DEBUG directly. Several methods are aliases that just call another method of this
 * class. attachContext needs the shared instance to still be an ApolloImpl, and it is the only
 * synchronized method here.
 */
package com.didichuxing.apollo.sdk;

import android.content.Context;

import com.didichuxing.apollo.sdk.dataprovider.IDataProvider;
import com.didichuxing.apollo.sdk.jsbridge.IJson;
import com.didichuxing.apollo.sdk.log.ILogDelegate;
import com.didichuxing.apollo.sdk.log.LogUtils;
import com.didichuxing.apollo.sdk.net.HttpRequest;
import com.didichuxing.apollo.sdk.net.RequestHandler;
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import java.util.HashMap;

import org.json.JSONObject;

import startup.ContextInitializer;

public class Apollo {
    /**
     * Public and non-final, so any code can swap the instance; every later call, including the
     * cast in attachContext, uses whatever object is stored at that moment.
     */
    public static IApollo apolloInstance = new ApolloImpl();

    /**
     * Synchronized on the Apollo class, which serializes concurrent attachContext calls only; the
     * implementation gets the context before ContextInitializer.init runs, and an installed
     * instance that is not an ApolloImpl makes the cast throw ClassCastException.
     */
    public static synchronized void attachContext(Context context) {
        ((ApolloImpl) apolloInstance).attachContext(context);
        ContextInitializer.init(context);
    }

    public static void clearCache() {
        apolloInstance.clearCache();
    }

    public static void setLogEnabled(boolean enabled) {
        apolloInstance.setLogEnabled(enabled);
    }

    /**
     * These HTTP settings live statically on HttpRequest, so they apply no matter which IApollo
     * instance is installed.
     */
    public static void setServerUrl(String url) {
        HttpRequest.setServerUrl(url);
    }

    public static String getServerUrl() {
        return HttpRequest.getServerUrl();
    }

    public static void setNamespace(String namespace) {
        apolloInstance.setNamespace(namespace);
    }

    public static String getNamespace() {
        return apolloInstance.getNamespace();
    }

    public static void setAppKey(String appKey) {
        HttpRequest.setAppKey(appKey);
    }

    public static void setRequestHost(String host) {
        HttpRequest.setRequestHost(host);
    }

    public static IToggle getToggle(String name) {
        return apolloInstance.getToggle(name);
    }

    public static IToggle getToggle(String name, boolean defaultValue) {
        return apolloInstance.getToggle(name, defaultValue);
    }

    /**
     * Only forwards to getToggle(name); fiftyninedybylz, fiftynineeokcbje and fiftynineiwnxg
     * likewise only forward to getToggle, addToggleListener and addCacheListener.
     */
    public static IToggle fiftyninendqqf(String name) {
        return getToggle(name);
    }

    public static IToggle fiftyninedybylz(String name, boolean defaultValue) {
        return getToggle(name, defaultValue);
    }

    public static IToggle getToggle(String name, HashMap<String, String> params) {
        return apolloInstance.getToggle(name, params);
    }

    public static void getToggleAsync(String name, HashMap<String, String> params, int timeout, int retry, IAsyncToggleCallback callback) {
        apolloInstance.getToggleAsync(name, params, timeout, retry, callback);
    }

    public static IToggle getToggleWithTimeout(String name, HashMap<String, String> params, int timeout, int retry) {
        return apolloInstance.getToggleWithTimeout(name, params, timeout, retry);
    }

    public static void addToggleListener(OnToggleStateChangeListener onToggleStateChangeListener) {
        apolloInstance.addToggleListener(onToggleStateChangeListener);
    }

    public static void fiftynineeokcbje(OnToggleStateChangeListener onToggleStateChangeListener) {
        addToggleListener(onToggleStateChangeListener);
    }

    /**
     * Registers through addToggleListener, so there is no separate config listener list here, and
     * removeToggleListener is the way to remove such a listener.
     */
    public static void addConfigChangeListener(OnToggleStateChangeListener onToggleStateChangeListener) {
        addToggleListener(onToggleStateChangeListener);
    }

    public static void removeToggleListener(OnToggleStateChangeListener onToggleStateChangeListener) {
        apolloInstance.removeToggleListener(onToggleStateChangeListener);
    }

    public static void setCacheConfig(boolean enabled, long ttl) {
        apolloInstance.setCacheConfig(enabled, ttl);
    }

    public static void addCacheListener(OnCacheLoadedListener onCacheLoadedListener) {
        apolloInstance.addCacheListener(onCacheLoadedListener);
    }

    public static void fiftynineiwnxg(OnCacheLoadedListener onCacheLoadedListener) {
        addCacheListener(onCacheLoadedListener);
    }

    public static void removeCacheListener(OnCacheLoadedListener onCacheLoadedListener) {
        apolloInstance.removeCacheListener(onCacheLoadedListener);
    }

    public static String getConfig(String name) {
        return apolloInstance.getConfig(name);
    }

    public static void setNetworkEnabled(boolean enabled) {
        HttpRequest.setNetworkEnabled(enabled);
    }

    public static void init(boolean refresh, IStartupCallback callback) {
        apolloInstance.init(refresh, callback);
    }

    public static void initWithoutCallback(boolean refresh) {
        apolloInstance.init(refresh, null);
    }

    public static void setDebug(boolean debug) {
        // Sets the static flag directly, bypassing the shared instance, unlike setLogEnabled,
        // which goes through it.
        LogUtils.DEBUG = debug;
    }

    public static void setLogDelegate(ILogDelegate iLogDelegate) {
        apolloInstance.setLogDelegate(iLogDelegate);
    }

    public static void setDataProvider(IDataProvider iDataProvider) {
        apolloInstance.setDataProvider(iDataProvider);
    }

    public static void setRequestHandler(RequestHandler requestHandler) {
        apolloInstance.setRequestHandler(requestHandler);
    }

    public static JSONObject getJsonToggle(String name) {
        // The assignment compiles only because IToggle is an IJson; a null toggle gives a new
        // empty JSONObject rather than null, so callers need no null check.
        IJson json = apolloInstance.getToggle(name);
        return json != null ? json.toJsonObject() : new JSONObject();
    }

    public static void setAppInfoDelegate(IAppInfoDelegate iAppInfoDelegate) {
        apolloInstance.setAppInfoDelegate(iAppInfoDelegate);
    }

    public static void setUserInfoDelegate(IUserInfoDelegate iUserInfoDelegate) {
        apolloInstance.setUserInfoDelegate(iUserInfoDelegate);
    }

    public static boolean isInitialized() {
        return apolloInstance.isInitialized();
    }

    public static void refresh() {
        apolloInstance.refresh();
    }

    public static void reset() {
        apolloInstance.reset();
    }

    public static void setup() {
        apolloInstance.setup();
    }

    /**
     * Only attaches the context; unlike setup(), it does not call the implementation's setup
     * method.
     */
    public static void setup(Context context) {
        attachContext(context);
    }

    public static void shutdown() {
        apolloInstance.shutdown();
    }
}
