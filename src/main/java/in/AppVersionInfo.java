/*
 * Supplies language, channel name and version strings plus an integer version code.
 */
package in;

public interface AppVersionInfo {
    String getLang();

    String getChannelName();

    String getVersion();

    int getVersionCode();
}
