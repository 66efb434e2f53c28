/*
 * Sends analytics events through the shared EventTracker after adding common fields to their
 * parameters: the car level, the current order's status and id, and the app version code. Each
 * trackEvent overload funnels into trackEvent, which calls addCommonParams before handing the map
 * to the tracker. Order data comes from the OrderCache singleton through getCurrentOrderInfo.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.BusinessInfo;
import com.didi.sdk.business.api.EventTracker;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class AnalyticsReporter {

    /**
     * A null map is replaced by a new HashMap. A non-null map is changed in place, so the caller's
     * map still holds the added common keys after the call.
     */
    public static void trackEvent(@NotNull String eventId, String eventLabel, Map<String, Object> params) {
        if (params != null) {
            params = addCommonParams(params);
            EventTracker.getInstance().trackEvent(eventId, eventLabel, params);
        } else {
            params = addCommonParams(new HashMap<String, Object>());
            EventTracker.getInstance().trackEvent(eventId, eventLabel, params);
        }
    }

    public static void trackEventWithAttributes(@NotNull String eventId, Map<String, Object> map) {
        trackEvent(eventId, null, map);
    }

    /**
     * The call passes a null label and a null map down to trackEvent, so the event carries only
     * the common fields.
     */
    public static void trackEventById(@NotNull String eventId) {
        trackEventWithAttributes(eventId, null);
    }

    /**
     * Only keys that are absent get filled, so values the caller supplied win. For example, a map
     * already holding car_level keeps it and gains only order_status, order_id and app_vcode.
     */
    public static Map<String, Object> addCommonParams(@NotNull Map<String, Object> map) {
        if (!map.containsKey("car_level")) {
            map.put("car_level", BusinessInfo.getInstance().getCarLevel());
        }
        final String missingValue = "null";
        if (!map.containsKey("order_status")) {
            map.put("order_status", getCurrentOrderInfo() != null ? getCurrentOrderInfo().mStatus : missingValue);
        }
        // A caller-supplied "orderid" also counts as an order id, so no second "order_id" key is
        // added next to it.
        if (!map.containsKey("order_id") && !map.containsKey("orderid")) {
            map.put("order_id", getCurrentOrderInfo() != null && getCurrentOrderInfo().mOrderId != null ? getCurrentOrderInfo().mOrderId : missingValue);
        }
        if (!map.containsKey("app_vcode")) {
            map.put("app_vcode", DriverApplication.getInstance().getVersionCode());
        }
        return map;
    }

    /**
     * The result is never null. If the cache has no current order, or the lookup throws, the
     * caught exception is printed and a fresh NOrderInfo is returned. Each call here queries the
     * cache again.
     */
    public static NOrderInfo getCurrentOrderInfo() {
        NOrderInfo nOrderInfo = new NOrderInfo();
        try {
            return Objects.requireNonNull(OrderCache.getInstance().getCurrentOrder());
        } catch (Exception e) {
            e.printStackTrace();
            return nOrderInfo;
        }
    }
}
