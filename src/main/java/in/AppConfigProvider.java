/*
 * Supplies app configuration strings: key, secret, SDK version, platform, bundle id, channel id
 * and environment.
 */
package in;

public interface AppConfigProvider {
    String getAppKey();
    String getAppSecret();

    String getSdkVersion();

    /**
     * 获取所在小平台
     */
    String getPlatform();

    String getBundleId();

    String getChannelId();

    String getEnvironment();
}
