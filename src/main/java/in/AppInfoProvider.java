/*
 * Supplies the package name and app name as strings.
 */
package in;

public interface AppInfoProvider {
    String getPackageName();

    String getAppName();
}
