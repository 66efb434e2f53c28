/*
 * Reads values the app is built or configured with. The channel comes from the manifest's
 * meta-data, toggles and their parameters come from Apollo, and page links and texts come from
 * ConfigUtil. The single instance holds no state, so each call reads afresh.
 */
package com.peltelin.driver.config;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.didichuxing.apollo.sdk.Apollo;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.util.ConfigUtil;

/**
 * Values the build gives the app: the distribution channel (the manifest's CHANNEL meta-data).
 */
public final class AppConfig {
    /**
     * This is returned whenever the channel cannot be read.
     */
    static final String DEFAULT_CHANNEL = "default";
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getChannel() {
        DriverApplication app = DriverApplication.getInstance();
        try {
            // GET_META_DATA is needed here, because without it the returned metaData bundle is
            // null and the channel would always fall back to the default.
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Both a manifest with no meta-data and a missing CHANNEL key end in DEFAULT_CHANNEL.
            String channel = meta == null ? null : meta.getString("CHANNEL");
            return channel == null ? DEFAULT_CHANNEL : channel;
        } catch (PackageManager.NameNotFoundException e) {
            // This is the fallback when the app's own package cannot be looked up.
            return DEFAULT_CHANNEL;
        }
    }

    /**
     * Whether the server's config holds the group (the Apollo toggle of that name is on).
     */
    public boolean contains(String group) {
        return Apollo.getToggle(group).allow();
    }

    /**
     * A value of a config group (a parameter of the group's Apollo toggle), or the default.
     */
    public Object getValue(String group, String key, Object defaultValue) {
        // The default comes back when the experiment has no parameter of that key.
        return Apollo.getToggle(group).getExperiment().getParam(key, defaultValue);
    }

    /** The page where the driver closes the account; empty when the server gives none. */
    public String getAccountCancelUrl() {
        return ConfigUtil.get("account_cancel_url");
    }

    /** The page where the driver closes the payment account; empty when the server gives none. */
    public String getPaymentCancelUrl() {
        return ConfigUtil.get("payment_cancel_url");
    }

    /** The page where the driver manages the personal data; empty when the server gives none. */
    public String getPersonalDataUrl() {
        return ConfigUtil.get("personal_data_url");
    }

    /** The note under the state detection list; empty when the server gives none. */
    public String getDetectBottomText() {
        return ConfigUtil.get("detect_bottom_text");
    }
}
