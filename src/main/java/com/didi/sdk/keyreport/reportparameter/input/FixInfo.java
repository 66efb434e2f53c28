/*
 * Holds one report's fixed data in private fields. Only the nested Builder fills the identity
 * fields, and the outer setters cover the state known later. Both builder forms write the same
 * fields: the chained aliases userId, cityId, token, channel, deviceInfo and bizId call the
 * matching setX, so a field set twice keeps its last value either way. build hands back the very
 * instance the builder has been filling, not a copy, so later builder calls still change it.
 */
package com.didi.sdk.keyreport.reportparameter.input;

import keyreport.ReportCallback;

/**
 * The fixed identity and device data that every one-key report carries (user, product, token,
 * app and device info). Built once per report entry through {@link Builder}, which takes either
 * the setX(...) statement form or the chained x(...) form; the report screen then sets the theme
 * and the extra data before it sends.
 */
public class FixInfo {
    /**
     * Every field starts null, and the flags false, until the builder or an outer setter writes
     * it.
     */
    private String userId;
    private String userType;
    private String requesterType;
    private String clientType;
    private String productId;
    private String accKey;
    private String token;
    private String phone;
    private String imei;
    private String nickname;
    private String appVersion;
    private String sdkVersion;
    private String version;
    private String appId;
    private String appInfo;
    private String deviceInfo;
    private String deviceInfoC;
    private String locType;
    private String carrier;
    private String sourceType;
    private String channel;
    private String cityId;
    private String orderId;
    /**
     * Set after build through setNightMode; darkTheme is likewise set only after build.
     */
    private boolean nightMode;
    private boolean darkTheme;
    /**
     * Any extra data the report screen attaches; it is typed Object, so readers must cast it.
     */
    private Object extendData;
    /**
     * The report's result callback, set after build through setReportCallback.
     */
    private ReportCallback reportCallback;

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getRequesterType() {
        return requesterType;
    }

    public String getProductId() {
        return productId;
    }

    public String getAccKey() {
        return accKey;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getImei() {
        return imei;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * version is filled after build and is a field apart from appVersion and sdkVersion.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    public void setExtendData(Object extendData) {
        this.extendData = extendData;
    }

    public void setReportCallback(ReportCallback reportCallback) {
        this.reportCallback = reportCallback;
    }

    public static class Builder {
        /**
         * One FixInfo per Builder; every setter writes straight into it.
         */
        private final FixInfo info = new FixInfo();

        public Builder setUserId(String userId) {
            info.userId = userId;
            return this;
        }

        public Builder setProductId(String productId) {
            info.productId = productId;
            return this;
        }

        public Builder setAccKey(String accKey) {
            info.accKey = accKey;
            return this;
        }

        public Builder setToken(String token) {
            info.token = token;
            return this;
        }

        public Builder setPhone(String phone) {
            info.phone = phone;
            return this;
        }

        public Builder setDeviceInfo(String deviceInfo) {
            info.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setDeviceInfoC(String deviceInfoC) {
            info.deviceInfoC = deviceInfoC;
            return this;
        }

        public Builder setLocType(String locType) {
            info.locType = locType;
            return this;
        }

        public Builder setCarrier(String carrier) {
            info.carrier = carrier;
            return this;
        }

        public Builder setSourceType(String sourceType) {
            info.sourceType = sourceType;
            return this;
        }

        public Builder setChannel(String channel) {
            info.channel = channel;
            return this;
        }

        public Builder setCityId(String cityId) {
            info.cityId = cityId;
            return this;
        }

        /**
         * appInfo, appId, clientType and orderId can be set only in the chained form.
         */
        public Builder appInfo(String appInfo) {
            info.appInfo = appInfo;
            return this;
        }

        public Builder deviceInfo(String deviceInfo) {
            return setDeviceInfo(deviceInfo);
        }

        public Builder appId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder channel(String channel) {
            return setChannel(channel);
        }

        public Builder token(String token) {
            return setToken(token);
        }

        public Builder clientType(String clientType) {
            info.clientType = clientType;
            return this;
        }

        /** The user's role is the user type the report params read. */
        public Builder userRole(String userRole) {
            // The class has no setUserType, so this is the only way userType gets set.
            info.userType = userRole;
            return this;
        }

        /** The business id is the product id the report params read. */
        public Builder bizId(String bizId) {
            // This writes the same field as setProductId, so the last call wins: bizId("a") then
            // setProductId("b") leaves "b".
            return setProductId(bizId);
        }

        public Builder orderId(String orderId) {
            info.orderId = orderId;
            return this;
        }

        public Builder userId(String userId) {
            return setUserId(userId);
        }

        public Builder cityId(String cityId) {
            return setCityId(cityId);
        }

        public FixInfo build() {
            // Returns the live instance, so two calls on one Builder give the same object.
            return info;
        }
    }
}
