/*
 * Caches, per interface Method, the result of calling the wrapped target, and serves the stored
 * result while it is younger than a configured number of seconds.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 将wifi和基站的调用委托到这里，以此来控制所有的调用
 */
public class DIDIWifiCellInvocationHandler implements InvocationHandler {
    public Object target;
    /**
     * Keyed by Method alone, so arguments are not part of the key; a cached null result is served
     * like any other value.
     */
    public HashMap<Method, ResultCache> cacheMap;
    public static final long sCacheInterval = ApolloProxy.getInstance().getReqWifiCellCacheTimeSecond();
    public static final String sKey = "example_user";

    public DIDIWifiCellInvocationHandler(Object target) {
        this.target = target;
        cacheMap = new HashMap<>();
    }

    /**
     * 判断是否在cache的有效期内
     * @param time cache保存的时间
     */
    public final boolean isCacheValid(long time) {
        // Times are whole seconds. Example: with an interval of 5, a value stored at 100 is served
        // at 104 (4 < 5) and fetched again at 105.
        return System.currentTimeMillis() / 1000 - time < sCacheInterval;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {

        try {
            ResultCache cache = cacheMap.get(method);
            if (null != cache && isCacheValid(cache.timestamp)) {
                return cache.value;
            }

            // Any exception from this call or from the cache lookup makes invoke return null and
            // leaves the cache unchanged.
            Object ret = method.invoke(target, args);
            cacheMap.put(method, new ResultCache(System.currentTimeMillis() / 1000, ret));
            return ret;
        } catch (Exception e) {
        }

        return null;
    }

}
