/*
 * Reads host-app values from the IParamProxy that ParamProxyHolder returns; every missing value
 * becomes an empty string or an empty map.
 */
package com.kf.universal.base.utils;

import android.content.Context;

import com.kf.universal.base.open.proxy.IParamProxy;
import com.kf.universal.base.proxy.ParamProxyHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The values the host app gives the pay SDK through its param proxy (PayProxyHolder.setParamProxy).
 */
public final class PayBaseParamUtil {

    private PayBaseParamUtil() {
    }

    /**
     * One value by key ("token" from the proxy's token); empty when no proxy is set or the key is
     * unknown.
     */
    public static String getParam(Context context, String key) {
        IParamProxy proxy = ParamProxyHolder.getParamProxy();
        if (proxy == null || key == null) {
            return "";
        }
        // "token" always comes from getToken, never from the params map, even if that map has a
        // token key.
        if ("token".equals(key)) {
            String token = proxy.getToken(context);
            return token == null ? "" : token;
        }
        Map<String, Object> params = proxy.getParams(context);
        Object value = params == null ? null : params.get(key);
        // Other values are turned into text, so the Integer 42 becomes "42".
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * All the proxy's values; empty when no proxy is set.
     */
    public static Map<String, Object> getExtraParams(Context context) {
        IParamProxy proxy = ParamProxyHolder.getParamProxy();
        HashMap<String, Object> params = proxy == null ? null : proxy.getParams(context);
        // A null proxy or a null map gives a new empty HashMap, so callers never get null.
        return params == null ? new HashMap<>() : params;
    }
}
