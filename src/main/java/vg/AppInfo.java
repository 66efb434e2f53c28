/*
 * Holds the application id as a constant and returns it.
 */
package vg;

public final class AppInfo {

    public static final String appId = "YOUR_APP_ID";

    public static String getAppId() {
        return appId;
    }


}
