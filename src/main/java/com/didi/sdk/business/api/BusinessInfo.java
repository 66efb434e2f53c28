/*
 * Reads the driver's current business from two sources at each call: the business id that
 * ConfigStorage holds under the key sign-in writes, and the car level of the order that OrderCache
 * holds as current.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.config.ConfigStorage;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * The business the driver serves now: the business id kept at sign-in and the car level of the
 * order being served.
 */
public final class BusinessInfo {
    private static final BusinessInfo INSTANCE = new BusinessInfo();

    private BusinessInfo() {
    }

    public static BusinessInfo getInstance() {
        return INSTANCE;
    }

    /** The business id that sign-in stored ("driver_business_id"), 0 before any sign-in. */
    public int getBusinessId() {
        return ConfigStorage.getInstance().getInt("driver_business_id", 0);
    }

    /** The car level of the order being served; empty without one. */
    public String getCarLevel() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // A missing order and an order with no car level both end as the empty string, so callers
        // never get null.
        String level = order == null ? null : order.getStriveCarLevel();
        return level == null ? "" : level;
    }
}
