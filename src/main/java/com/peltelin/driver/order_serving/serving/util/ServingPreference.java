/*
 * A singleton over one named key-value store, opened once when the class loads. The four put and
 * get methods pass straight through to that store. getChargingOid ignores the store and reads
 * OrderCache's current order instead.
 */
package com.peltelin.driver.order_serving.serving.util;

import com.didi.sdk.business.api.KvStore;
import com.didi.sdk.business.api.KvStoreManager;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * The serving flow's stored settings (the app's key-value store "hh_serving_preference").
 */
public final class ServingPreference {
    private static final ServingPreference INSTANCE = new ServingPreference();

    /**
     * Fetched while INSTANCE is built at class initialization, so KvStoreManager must be ready
     * before anything touches this class.
     */
    private final KvStore store = KvStoreManager.getInstance().getStore("hh_serving_preference");

    private ServingPreference() {
    }

    public static ServingPreference getInstance() {
        return INSTANCE;
    }

    public void putBoolean(String key, boolean value) {
        store.putBoolean(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        store.putString(key, value);
    }

    public String getString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    /** The served order whose fare is being charged (its trip begun, status 4), or null. */
    public String getChargingOid() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // Only the current order counts; another cached order with status 4 gives null while it is
        // not current.
        return order != null && order.mStatus == 4 ? order.mOrderId : null;
    }
}
