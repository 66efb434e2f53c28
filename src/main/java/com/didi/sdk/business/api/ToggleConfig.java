/*
 * Immutable bundle of setup values for the toggle service: each field is final, set once by the
 * constructor and returned unchanged by its getter. No value is checked, so a null context, URL or
 * key, or a zero or negative TTL, is stored as given.
 */
package com.didi.sdk.business.api;

import android.content.Context;

/**
 * What the toggle service sets Apollo up with: the app, Apollo's server and app key, the cache and
 * how its requests go.
 */
public final class ToggleConfig {
    private final Context context;
    private final String serverUrl;
    private final String appKey;
    private final boolean cacheEnabled;
    /**
     * A raw long; this class fixes neither its unit nor a range.
     */
    private final long cacheTtl;
    private final RequestConfig requestConfig;

    public ToggleConfig(Context context, String serverUrl, String appKey, boolean cacheEnabled, long cacheTtl,
                        RequestConfig requestConfig) {
        this.context = context;
        this.serverUrl = serverUrl;
        this.appKey = appKey;
        this.cacheEnabled = cacheEnabled;
        this.cacheTtl = cacheTtl;
        this.requestConfig = requestConfig;
    }

    public Context getContext() {
        return context;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public long getCacheTtl() {
        return cacheTtl;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    /** How long a toggle request may take. */
    public static final class RequestConfig {
        public final int timeoutMillis;

        /**
         * The timeout is stored as given; 0 or a negative value is not rejected here.
         */
        public RequestConfig(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }
    }
}
