package com.didi.sdk.business.api;

/**
 * The privacy protocol the driver agreed to, for the app's web pages. One instance for the app.
 */
public final class PrivacyProtocolService {
    private static final PrivacyProtocolService INSTANCE = new PrivacyProtocolService();

    private PrivacyProtocolService() {
    }

    public static PrivacyProtocolService getInstance() {
        return INSTANCE;
    }

    public static PrivacyProtocolService instance() {
        return INSTANCE;
    }
}
