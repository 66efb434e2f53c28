/*
 * Builds a user-agent string from the OS version, the host app's version name and code, and the
 * Rabbit and Carrot version strings. The app and Rabbit versions are cached in static fields after
 * the first lookup.
 */
package app.monitor;

import android.content.Context;
import android.text.TextUtils;

import utils.SystemUtils;

public class UserAgent {

    public static String carrotVersion = "0.0.0.1.18.9";
    public static String cachedAppVersion = "";
    public static String cachedRabbitVersion = "";

    public static String getUserAgent(Context context) {

        StringBuilder ua = new StringBuilder();
        // Produces "Android/<os> <appVersion>/<versionCode> Rabbit/<rabbit> Carrot/<carrot>". The
        // version code is fetched on every call, not cached.
        ua.append("Android/").append(SystemUtils.getOsVersion()).append(" ")
                .append(getAppVersion(context)).append("/")
                .append(SystemUtils.getAppVersionCode(context)).append(" ")
                .append("Rabbit/").append(getRabbitVersion()).append(" ")
                .append("Carrot/").append(carrotVersion);
        return ua.toString();
    }

    public static String getAppVersion(Context context) {
        // isEmpty treats null and "" alike, so an empty lookup result is retried on the next call.
        if (TextUtils.isEmpty(cachedAppVersion)) {
            cachedAppVersion = SystemUtils.getAppVersion(context);
        }
        return cachedAppVersion;
    }

    public static String getRabbitVersion() {
        if (TextUtils.isEmpty(cachedRabbitVersion)) {
            try {
                cachedRabbitVersion = "0.0.0.1.24";
            } catch (Throwable e) {
                cachedRabbitVersion = "";
            }
        }
        return cachedRabbitVersion;
    }

    public static String getCarrotVersion() {
        return carrotVersion;
    }
}
