/*
 * Process-wide configuration singleton holding the app info, event logger and a config version.
 * Setting the app info also stores its application context in AppContextHolder, which getContext
 * reads back; isReady requires app info that reports itself available.
 */
package app.pridetor;

import android.content.Context;

public class DFAppConfig {

    public static DFAppConfig instance = new DFAppConfig();
    public AppInfo appInfo;
    public EventLogger logger;
    /**
     * Stays -1 until setConfigVersion is called; the setter returns the value it stored.
     */
    public int configVersion = -1;

    public static DFAppConfig getInstance() {
        return instance;
    }

    public int getConfigVersion() {
        return configVersion;
    }

    public Context getContext() {
        return AppContextHolder.getAppContext();
    }

    public EventLogger getLogger() {
        return logger;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setLogger(EventLogger logger) {
        this.logger = logger;
    }

    public boolean isReady() {
        return appInfo != null && appInfo.isAvailable();
    }

    public int setConfigVersion(int configVersion) {
        this.configVersion = configVersion;
        return configVersion;
    }

    @Deprecated
    public void setAppInfo(AppInfo appInfo) {
        new StringBuilder().append("DFAppConfig#setAppConfig, config====").append(appInfo);
        this.appInfo = appInfo;
        if (appInfo != null) {
            AppContextHolder.setAppContext(appInfo.getAppContext());
        }
    }
}
