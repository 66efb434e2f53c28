/*
 * Has no state or behaviour beyond the instance created at class load and returned by
 * getInstance().
 */
package com.didi.sdk.business.api;

/**
 * Web pages of the app, for the pages that open them. One instance for the app; the pages reach it through their SpiDeps suppliers.
 */
public final class WebService {
    private static final WebService INSTANCE = new WebService();

    private WebService() {
    }

    public static WebService getInstance() {
        return INSTANCE;
    }
}
