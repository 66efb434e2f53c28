/*
 * Holds the log tag shared by the startup-time classes, and the upload endpoint, built by
 * appending a fixed route to a private base domain.
 */
package app.startup2;

public class StartupTimeConstants {
    public static final String TAG = "start_time";
    private static final String DOMAIN = "http://launch-stats.example";
    public static final String PATH = DOMAIN + "/ct/launch_time/update_result";
}
