/*
 * Contract for a security configuration source: SDK and per-key permission checks, string config
 * get and set, and a status code; three members are deprecated.
 */
package com.didi.security.wireless;

public interface ISecurityConf {
    public static final String ALLOW = "allow";
    public static final String KEY_SENSOR = "sensor";

    public boolean isSdkEnabled();

    public boolean isAllowed();

    public boolean isKeyAllowed(String key);

    public String getConfig(String key);

    public void setConfig(String key, String value);

    @Deprecated
    public boolean checkEnabled();

    public int getStatus();

    @Deprecated
    public long getTimestamp();

    @Deprecated
    public int getConfigVersion();

}
