/*
 * Reports analytics events through Omega after adding the business id, order id, order status, car
 * level and source from the pay params held by OrderStore; both trackEvent overloads route to
 * trackEventWithParams.
 */
package com.kf.universal.base.omega;

import androidx.annotation.Nullable;

import com.didichuxing.omega.sdk.Omega;
import com.kf.universal.open.param.UniversalPayParams;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Omega 工具类
 */
public class OmegaUtils {

    /**
     * 在入参 map 的基础上上报事件，多添加常用字段
     *
     * @param eventId 事件 ID
     * @param params  map
     */
    public static void trackEventWithParams(String eventId, @Nullable Map<String, Object> params) {
        // When no pay params are stored, the event goes out with the given map untouched, and that
        // map may still be null.
        UniversalPayParams rpcParams = OrderStore.INSTANCE.getPayParams();
        if (rpcParams != null) {
            // A map is created only when none was passed; otherwise the common fields go into the
            // caller's own map, replacing any keys with the same names.
            if (params == null) {
                params = new HashMap<>();
            }
            // 添加常用字段
            params.put(OmegaConstant.EventKey.BUSINESS_ID, rpcParams.bid);
            params.put(OmegaConstant.EventKey.ORDER_ID, rpcParams.oid);
            params.put(OmegaConstant.EventKey.ORDER_STATUS, rpcParams.orderStatus);
            params.put(OmegaConstant.EventKey.CAR_LEVEL, rpcParams.carLevel);
            // 预付时 source 上报 1，否则上报外部传入的 source 值
            params.put(OmegaConstant.EventKey.SOURCE, rpcParams.isPrepay ? 1 : rpcParams.source);
        }
        Omega.trackEvent(eventId, params);
    }

    /**
     * 上报事件，多添加一些常用字段
     *
     * @param eventId 事件 ID
     */
    public static void trackEvent(String eventId) {
        trackEventWithParams(eventId, null);
    }

    /**
     * 上报事件（同 trackEventWithParams）
     */
    public static void trackEvent(String eventId, @Nullable Map<String, Object> params) {
        trackEventWithParams(eventId, params);
    }
}
