/*
 * Has no state or behaviour beyond the instance created at class load and returned by
 * getInstance().
 */
package com.didi.sdk.business.api.broadorder;

/**
 * The broadorder business, for the mode settings pages. One instance for the app.
 */
public final class BroadOrderService {
    private static final BroadOrderService INSTANCE = new BroadOrderService();

    private BroadOrderService() {
    }

    public static BroadOrderService getInstance() {
        return INSTANCE;
    }
}
