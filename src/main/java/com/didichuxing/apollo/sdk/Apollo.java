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

/**
 * Static facade that forwards to one shared IApollo; server URL, request host and network switch
 * go directly to HttpRequest instead.
 */
public class Apollo {
    /**
     * Public and mutable; attachContext casts it to ApolloImpl, so replacing it with another
     * IApollo makes attachContext throw ClassCastException.
     */
    public static IApollo apolloInstance = new ApolloImpl();

    /**
     * Synchronized on the class, so concurrent attaches run one at a time; the implementation
     * receives the context before ContextInitializer does.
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

    public static void setServerUrl(String str) {
        HttpRequest.setServerUrl(str);
    }

    public static String getServerUrl() {
        return HttpRequest.getServerUrl();
    }

    public static void setNamespace(String str) {
        apolloInstance.setNamespace(str);
    }

    public static String getNamespace() {
        return apolloInstance.getNamespace();
    }

    public static void setAppKey(String str) {
        HttpRequest.setAppKey(str);
    }

    public static void setRequestHost(String str) {
        HttpRequest.setRequestHost(str);
    }

    /**
     * Results depend on the shared instance; the shown code adds no null handling of its own.
     */
    public static IToggle getToggle(String str) {
        return apolloInstance.getToggle(str);
    }

    public static IToggle getToggle(String str, boolean defaultValue) {
        return apolloInstance.getToggle(str, defaultValue);
    }

    public static IToggle fiftyninendqqf(String str) {
        return getToggle(str);
    }

    public static IToggle fiftyninedybylz(String str, boolean defaultValue) {
        return getToggle(str, defaultValue);
    }

    public static IToggle getToggle(String str, HashMap<String, String> hashMap) {
        return apolloInstance.getToggle(str, hashMap);
    }

    /**
     * Passes both int arguments through unchanged, in the same order, to the implementation.
     */
    public static void getToggleAsync(String str, HashMap<String, String> hashMap, int i, int i2, IAsyncToggleCallback iAsyncToggleCallback) {
        apolloInstance.getToggleAsync(str, hashMap, i, i2, iAsyncToggleCallback);
    }

    public static IToggle getToggleWithTimeout(String str, HashMap<String, String> hashMap, int i, int i2) {
        return apolloInstance.getToggleWithTimeout(str, hashMap, i, i2);
    }

    public static void addToggleListener(OnToggleStateChangeListener onToggleStateChangeListener) {
        apolloInstance.addToggleListener(onToggleStateChangeListener);
    }

    public static void fiftynineeokcbje(OnToggleStateChangeListener onToggleStateChangeListener) {
        addToggleListener(onToggleStateChangeListener);
    }

    public static void addConfigChangeListener(OnToggleStateChangeListener onToggleStateChangeListener) {
        addToggleListener(onToggleStateChangeListener);
    }

    public static void removeToggleListener(OnToggleStateChangeListener onToggleStateChangeListener) {
        apolloInstance.removeToggleListener(onToggleStateChangeListener);
    }

    public static void setCacheConfig(boolean z, long j) {
        apolloInstance.setCacheConfig(z, j);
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

    public static String getConfig(String str) {
        return apolloInstance.getConfig(str);
    }

    public static void setNetworkEnabled(boolean enabled) {
        HttpRequest.setNetworkEnabled(enabled);
    }

    public static void init(boolean z, IStartupCallback iStartupCallback) {
        apolloInstance.init(z, iStartupCallback);
    }

    /**
     * Same as init with a null callback, so no startup notification is delivered.
     */
    public static void initWithoutCallback(boolean z) {
        apolloInstance.init(z, null);
    }

    /**
     * Writes a static flag directly, so it affects every caller at once and does not go through
     * the instance's log settings.
     */
    public static void setDebug(boolean z) {
        LogUtils.DEBUG = z;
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

    /**
     * Never returns null: a missing toggle gives an empty JSONObject, and callers cannot tell that
     * apart from a toggle that has no fields.
     */
    public static JSONObject getJsonToggle(String str) {
        // Relies on IToggle also being an IJson.
        IJson json = apolloInstance.getToggle(str);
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
     * Only attaches the context; unlike setup() it does not call the instance's setup.
     */
    public static void setup(Context context) {
        attachContext(context);
    }

    public static void shutdown() {
        apolloInstance.shutdown();
    }
}
