/*
 * Decides readiness from whether the business-id key exists in ConfigStorage.
 */
package com.peltelin.driver.config;

/**
 * Whether the driver's configuration is in place: it is once the driver's business id is stored
 * (LoginManager.updateLoginInfo).
 */
public final class ConfigStatus {
    static final String KEY_BUSINESS_ID = "driver_business_id";
    private static final ConfigStatus INSTANCE = new ConfigStatus();

    private ConfigStatus() {
    }

    public static ConfigStatus getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        // This is true as soon as the key exists at all, whatever value it holds, including 0.
        return ConfigStorage.getInstance().contains(KEY_BUSINESS_ID);
    }
}
