/*
 * Holds the log tag and the SharedPreferences file name used by the security code.
 */
package ag;

public class SecurityConstants {
    public final static String TAG = "AccessSecurity";
    //SharedPreferences文件名
    public final static String SP_FILE = "access_security_prefs";
}
