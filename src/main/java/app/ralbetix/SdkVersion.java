/*
 * Returns a constant version string; nothing is looked up at runtime.
 */
package app.ralbetix;

public class SdkVersion {
    public static String getVersion() {
        return "10.3.7";
    }
}
