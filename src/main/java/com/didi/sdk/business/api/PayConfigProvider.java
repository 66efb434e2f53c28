/*
 * Most getters call getHost, so the base, travel, invite, heat map, recommend and business hosts
 * all come out the same. Only the driver v1 url and the pay host take other paths, and the token
 * comes from UserInfoApi.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.foundation.net.NetSpiDepsApi;
import com.didi.sdk.foundation.net.core.DefaultNetInitCallBack;

/**
 * Where the app's business requests go (the backend's base url, which the net layer's host
 * setting gives) and the token they carry.
 */
public final class PayConfigProvider {
    private static final PayConfigProvider INSTANCE = new PayConfigProvider();

    private PayConfigProvider() {
    }

    public static PayConfigProvider getInstance() {
        return INSTANCE;
    }

    public static PayConfigProvider getProvider() {
        return INSTANCE;
    }

    public String getHost() {
        String host = NetSpiDepsApi.getHostName();
        // Falls back to DefaultNetInitCallBack.DEFAULT_HOST only when the net layer gives null; an
        // empty string is returned as it is.
        return host == null ? DefaultNetInitCallBack.DEFAULT_HOST : host;
    }

    public String getBaseUrl() {
        return getHost();
    }

    public String getTravelBaseUrl() {
        return getHost();
    }

    public String getInviteBaseUrl() {
        return getHost();
    }

    public String getHeatMapHost() {
        return getHost();
    }

    public String getRecommendHost() {
        return getHost();
    }

    /** The driver API's v1 url, as the app's host config gives it (ApiHostConfig.getDriverApiV1Url). */
    public String getApiV1DriverUrl() {
        // Builds a new ApiHostConfig on each call, so the url is not cached here.
        return new serviceimpl.ApiHostConfig().getDriverApiV1Url();
    }

    public String getBizApiHost() {
        return getHost();
    }

    /**
     * The cashier's host: the backend the net layer's setting points at, else the host the app's
     * pay settings give.
     */
    public String getPayHost(String host) {
        // The system property wins over the host passed in whenever it is set; when it is unset,
        // the argument comes back unchanged, null included.
        String backend = System.getProperty(com.didi.sdk.foundation.net.NetRequestManager.BACKEND_URL_PROPERTY);
        return backend != null ? backend : host;
    }

    public String getToken() {
        return UserInfoApi.getInstance().getToken();
    }
}
