/*
 * Holds the caller, product, city and language values that POI requests share, and turns them into
 * a key-value map. buildCommonParams fills the map. buildParamMap is the overridable entry point:
 * subclasses call buildCommonParams and then add their own keys. Text values go in only when they
 * are non-empty, while numbers always go in.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * What every POI request carries: who asks (user, phone, token), for which product and caller,
 * in which city and language, and where the user is.
 */
public class CommonParam {
    public String userId;
    public String phoneNum;
    public String token;
    public int productid;
    public int accessKeyId;
    public String accKey;
    public String callerId;
    public String lang;
    public int city_id;
    public boolean isGlobalRequest;
    /** Where the user is: the service area check and the requests that send the user's position read it. */
    public RpcPoiBaseInfo currentAddress;

    /**
     * The common request values; empty texts are left out.
     */
    public Map<String, Object> buildCommonParams(Context context) {
        // A new HashMap on every call, so callers can add keys to it without changing anything
        // else.
        Map<String, Object> params = new HashMap<>();
        putText(params, "user_id", userId);
        putText(params, "phone", phoneNum);
        putText(params, "token", token);
        putText(params, "acc_key", accKey);
        putText(params, "caller_id", callerId);
        putText(params, "lang", lang);
        // Numbers are put even when they are 0, so an unset product, access key id or city is sent
        // as 0.
        params.put("productid", productid);
        params.put("access_key_id", accessKeyId);
        params.put("city_id", city_id);
        // Without a context the package name is left out instead of throwing.
        if (context != null) {
            params.put("app_package", context.getPackageName());
        }
        return params;
    }

    /**
     * The parameters of this request; the common values unless a request adds its own.
     */
    public Map<String, Object> buildParamMap(Context context) {
        return buildCommonParams(context);
    }

    private static void putText(Map<String, Object> params, String key, String value) {
        // TextUtils.isEmpty is true both for null and for zero length, so neither adds a key.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
