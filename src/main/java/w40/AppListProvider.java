/*
 * Supplies the installed apps, each as a package name and version.
 */
package w40;

import java.util.List;

public interface AppListProvider {

    public static class AppInfo {

        public String packageName;
        public String version;
    }

    List<AppInfo> getInstalledApps();
}
