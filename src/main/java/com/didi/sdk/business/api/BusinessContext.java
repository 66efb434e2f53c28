/*
 * Singleton exposing one Config plus delegates: the app context from ContextProviderService, the
 * Application cast from it, the device id from DeviceUtil and the debuggable check from
 * ApiAppHolder.
 */
package com.didi.sdk.business.api;

/**
 * The business's running settings as the business modules read them: whether the driver's
 * location is reported. No file of the app turns the report off, so it is on.
 */
public final class BusinessContext {
    private static final BusinessContext INSTANCE = new BusinessContext();

    /**
     * The same Config object is returned by every getConfig call.
     */
    private final Config config = new Config();

    private BusinessContext() {
    }

    public static BusinessContext getInstance() {
        return INSTANCE;
    }

    /** The application (the app context's). */
    public android.app.Application getApplication() {
        // The cast relies on the application context being the Application object.
        return (android.app.Application) getAppContext().getApplicationContext();
    }

    public Config getConfig() {
        return config;
    }

    /** The application's context (the one ContextProviderService holds). */
    public android.content.Context getAppContext() {
        return ContextProviderService.getInstance().getAppContext();
    }

    /** The device's id, as the app's DeviceUtil gives it. */
    public String getDeviceId() {
        return com.peltelin.driver.sdk.util.DeviceUtil.getDeviceId();
    }

    /** Whether the app is a debuggable build (ApiAppHolder). */
    public boolean isDebuggable() {
        return ApiAppHolder.getInstance().isDebuggable();
    }

    public static final class Config {
        public boolean isLocationReportEnabled() {
            // Hard-wired to true; no setting or server value changes it.
            return true;
        }
    }
}
