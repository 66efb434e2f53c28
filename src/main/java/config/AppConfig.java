/*
 * Collects app-wide lookups in one place: the theme colour comes from the app info service and the
 * customer service id from the server config, while three methods return fixed folder names.
 */
package config;

import com.didi.sdk.business.api.AppInfoService;
import com.peltelin.driver.util.ConfigUtil;

/**
 * App-wide values that the order models hand to the IM and the pages: the theme colour and the
 * customer service's id (from the server's config).
 */
public final class AppConfig {
    private AppConfig() {
    }

    public static String getMainColor() {
        return AppInfoService.getInstance().getPrimaryColorStr();
    }

    public static String getCustomerServiceId() {
        return ConfigUtil.get("customer_service_id");
    }

    /** The folder, under the app's files, that the extra logs go to. */
    public static String getExtraLogRootDir() {
        // A bare relative name, not a path; callers must join it to the files directory
        // themselves.
        return "log";
    }

    /** The folder, under the app's files, for temporary files. */
    public static String getTempDir() {
        return "temp";
    }

    /** The folder, under the app's files, that downloads are kept in. */
    public static String getCacheDir() {
        return "download";
    }
}
