package com.sdk.address.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.util.SystemUtil;
import com.sdk.address.address.AddressException;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;

import java.util.HashMap;

/**
 * Static helpers that validate AddressParam inputs and assemble shared request parameters for the
 * address SDK.
 */
public class AddressUtils {

    public static String channelId;

    static {
        // Read once when the class loads, so every later call to buildCommonParams sends the same
        // channel value.
        channelId = SystemUtil.getChannelId();
    }

    public static void checkParamPresent(AddressParam address) throws AddressException {
        if (address == null) {
            throw new AddressException("AddressParam is null");
        }
    }

    public static void checkParamNotNull(AddressParam param) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
    }

    public static void checkParamNoOp(AddressParam param) {
    }

    /**
     * Checks run in order and throw on the first failure, so the message names only the first
     * missing field.
     */
    public static void checkTokenAndMapType(AddressParam address) throws AddressException {
        if (address == null) {
            throw new AddressException("AddressParam is null");
        }
        // The token is read through getUserInfoCallback, so address must already be known non-null
        // at this point.
        if (TextUtils.isEmpty(address.getUserInfoCallback.getToken())) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(address.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
    }

    /**
     * Fills the given map in place and returns it; a null map is replaced by a new one. Existing
     * entries with the same keys are overwritten.
     */
    public static HashMap<String, Object> buildCommonParams(Context context, HashMap<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // App version and model are only added when a context exists; channel, datatype, time and
        // lang are always added.
        if (context != null) {
            params.put("appversion", appinfo.AppInfoUtil.getAppVersion(context.getApplicationContext()));
            params.put("model", appinfo.AppInfoUtil.getModel(context.getApplicationContext()));
        }
        params.put("channel", channelId);
        params.put("datatype", 1);
        // Wall-clock milliseconds at the time of the call, so two calls produce different values.
        params.put("time", System.currentTimeMillis());
        params.put("lang", env.AppEnvironment.getInstance().getLanguage());
        return params;
    }

    public static void checkMapTypeAndTarget(AddressParam address) throws AddressException {
        if (address == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(address.sdkMapType)) {
            throw new AddressException("AddressParam.sdkMapType is null");
        }
        if (TextUtils.isEmpty(address.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
        if (address.targetAddress == null) {
            throw new AddressException("AddressParam.targetAddress is null");
        }
    }

    public static void checkTokenAndAddressName(AddressParam address, String addressName) throws AddressException {
        if (address == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(address.getUserInfoCallback.getToken())) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(addressName)) {
            throw new AddressException("addressName is null");
        }
    }

    /**
     * Keeps only chars 32 through 126, the printable ASCII range, and drops everything else. For
     * example, "a\tb" becomes "ab". A null str throws NullPointerException.
     */
    public static String filterPrintableChars(String str) {
        char[] chars = str.toCharArray();
        char[] buf = new char[chars.length];
        int size = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] > 31 && chars[i] < 127) {
                buf[size] = chars[i];
                size++;
            }
        }
        // The result length is the number of kept chars, which can be zero.
        return new String(buf, 0, size);
    }

    /**
     * The token, mapType and addressType checks all run before address is checked, so a null
     * address is reported last.
     */
    public static void checkHomeOrCompanyParam(AddressParam param, RpcPoi address) throws AddressException {
        if (param == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(param.getUserInfoCallback.getToken())) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(param.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
        // 3: home, 4: company
        if (param.addressType != 3
                && param.addressType != 4) {
            // Any addressType other than 3 or 4 is rejected.
            throw new AddressException("AddressParam.addressType illegal" +
                    "(AddressParam.ADDRESS_TYPE_HOME or AddressParam.ADDRESS_TYPE_COMPANY)");
        }
        if (address == null) {
            throw new AddressException("Address is null");
        }
    }
}
