/*
 * Holds the SDK build version and writes it to the log each time a scene starts.
 */
package app.navi.business;

import n8.MapRouterLog;

public class SdkVersion {
    public static final String BUILD_VERSION = "0.0.2000.244";

    public static void logVersion() {
        // The version is repeated here as a literal instead of reading BUILD_VERSION, so both must
        // change together.
        MapRouterLog.info("V_INFO_DRIVERS", "v1:0.0.2000.244");
    }
}
