package com.peltelin.driver.sdk.core;

import com.didi.sdk.business.api.HostConfig;

/**
 * The base URL (https, ending in "/") of the backend that the app's services talk to.
 */
public final class HostProvider {
    private static final HostProvider INSTANCE = new HostProvider();

    private HostProvider() {
    }

    public static HostProvider getInstance() {
        return INSTANCE;
    }

    public String getHost() {
        return "https://" + HostConfig.getInstance().getApiHost() + "/";
    }
}
