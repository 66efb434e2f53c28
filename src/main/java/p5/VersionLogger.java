/*
 * Writes a fixed version and app-type line to the shared logger.
 */
package p5;

import logging.Logger;

public class VersionLogger {

    public static void logVersion() {
        Logger.getInstance().log("V_INFO", "v1:0.0.557 build_app_type:driver");
    }
}
