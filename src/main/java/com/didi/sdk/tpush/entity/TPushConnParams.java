/*
 * Holds the settings for a push connection, assembled with the nested builder. build() copies each
 * builder field into a new TPushConnParams. Reassigning a builder field afterwards does not change
 * objects already built, though objects such as PushAddress are shared, not copied.
 * ExtraParams.fromContext separately gathers OS, model, network and version details from a
 * Context.
 */
package com.didi.sdk.tpush.entity;

import android.content.Context;
import android.os.Build;

import com.didi.sdk.util.DeviceInfoUtils;

import appinfo.AppInfoUtil;

public final class TPushConnParams {
    public Context context;
    public String phone;
    public String token;
    public int role;
    public String appId;
    public PushAddress pushAddress;
    public PushAddress pushFileAddress;
    public double lat;
    public double lng;
    public String XRegionKeyName;
    public String XRegionKeyValue;
    public ExtraParams extraParams;

    /**
     * Copies every builder field; appid is stored as appId.
     */
    public TPushConnParams(TPushConnParamsBuilder builder) {
        this.context = builder.context;
        this.phone = builder.phone;
        this.token = builder.token;
        this.role = builder.role;
        this.appId = builder.appid;
        this.pushAddress = builder.pushAddress;
        this.pushFileAddress = builder.pushFileAddress;
        this.lat = builder.lat;
        this.lng = builder.lng;
        // The region fields are read through the builder's static getters instead of direct field
        // access.
        this.XRegionKeyName = TPushConnParamsBuilder.getXRegionKeyName(builder);
        this.XRegionKeyValue = TPushConnParamsBuilder.getXRegionKeyValue(builder);
        this.extraParams = builder.extraParams;
    }

    /**
     * Each setter returns the builder for chaining. Unset references stay null and unset numbers
     * stay 0. For example, a builder that never calls setRole yields role 0, the DRIVER value in
     * PushRole.
     */
    public static class TPushConnParamsBuilder {

        public PushAddress pushFileAddress;
        public Context context;
        public String phone;
        public String token;
        public String appid;
        public int role;
        public PushAddress pushAddress;
        public double lat;
        public double lng;
        public String xRegionKeyName;
        public String xRegionKeyValue;
        public ExtraParams extraParams;

        public TPushConnParamsBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public TPushConnParamsBuilder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public TPushConnParamsBuilder setXRegionKeyName(String xRegionKeyName) {
            this.xRegionKeyName = xRegionKeyName;
            return this;
        }

        public TPushConnParamsBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public TPushConnParamsBuilder setPushAddress(PushAddress pushAddress) {
            this.pushAddress = pushAddress;
            return this;
        }

        public TPushConnParamsBuilder setPushFileAddress(PushAddress pushFileAddress) {
            this.pushFileAddress = pushFileAddress;
            return this;
        }

        public TPushConnParamsBuilder setXRegionKeyValue(String XRegionKeyValue) {
            this.xRegionKeyValue = XRegionKeyValue;
            return this;
        }

        public TPushConnParamsBuilder setRole(int role) {
            this.role = role;
            return this;
        }

        public TPushConnParamsBuilder setAppid(String appid) {
            this.appid = appid;
            return this;
        }

        public TPushConnParamsBuilder setLat(double lat) {
            this.lat = lat;
            return this;
        }

        public TPushConnParamsBuilder setLng(double lng) {
            this.lng = lng;
            return this;
        }

        /**
         * Static accessors used by the TPushConnParams constructor to read the region fields.
         */
        public static String getXRegionKeyName(TPushConnParamsBuilder builder) {
            return builder.xRegionKeyName;
        }

        public static String getXRegionKeyValue(TPushConnParamsBuilder builder) {
            return builder.xRegionKeyValue;
        }

        /**
         * Nothing is validated. A missing pushAddress only fails later, when initPush reads its
         * host.
         */
        public TPushConnParams build() {
            return new TPushConnParams(this);
        }

        public TPushConnParamsBuilder setExtraParams(ExtraParams extraParams) {
            this.extraParams = extraParams;
            return this;
        }
    }

    /**
     * Device details built by fromContext; initPush does not pass any of them into the PushOption.
     */
    public static class ExtraParams {
        public String osType;
        public String model;
        public String[] netTypes;
        public String netWork;
        public String operator;
        public String osVersion;
        public String clientVersion;

        /**
         * Each call builds a new instance from live device state.
         */
        public static ExtraParams fromContext(Context context) {
            ExtraParams extraParams = new ExtraParams();
            // [0] is the operator, [1] the network
            String[] arr = DeviceInfoUtils.getNetInfo(context);
            extraParams.osType = "android"; //Android
            extraParams.model = AppInfoUtil.getModel(context);
            // netTypes keeps the whole array from a separate getNetInfo call, alongside the two
            // elements split out below.
            extraParams.netTypes = DeviceInfoUtils.getNetInfo(context);
            // Null elements become empty strings. An array shorter than two throws
            // ArrayIndexOutOfBoundsException, and a null array throws NullPointerException.
            extraParams.netWork = arr[1] != null ? arr[1] : "";
            extraParams.operator = arr[0] != null ? arr[0] : "";
            // The user-visible Android release string, such as "13".
            extraParams.osVersion = android.os.Build.VERSION.RELEASE;
            extraParams.clientVersion = DeviceInfoUtils.getAppVersion(context);
            return extraParams;
        }
    }
}
