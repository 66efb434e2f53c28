/*
 * A shared instance that hands out fixed host names, one per backend service. Each getter returns
 * the same constant every time, a bare host with no scheme or path.
 */
package com.didi.sdk.business.api;

/**
 * The backend's hosts. Requests to them go wherever the net layer's backend setting points.
 */
public final class HostConfig {
    private static final HostConfig INSTANCE = new HostConfig();

    private HostConfig() {
    }

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    public String getApiHost() {
        return "api.platform.example";
    }

    public String getWebHost() {
        return "page.platform.example";
    }

    public String getPassportHost() {
        return "passport.platform.example";
    }

    public String getPushHost() {
        return "push.platform.example";
    }

    public String getResourceHost() {
        return "res.platform.example";
    }
}
