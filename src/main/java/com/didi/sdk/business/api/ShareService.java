package com.didi.sdk.business.api;

/**
 * Sharing from the app's web pages. One instance for the app.
 */
public final class ShareService {
    private static final ShareService INSTANCE = new ShareService();

    private ShareService() {
    }

    public static ShareService getInstance() {
        return INSTANCE;
    }

    public static ShareService instance() {
        return INSTANCE;
    }
}
