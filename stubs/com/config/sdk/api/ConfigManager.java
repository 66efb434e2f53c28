/*
 * Stand-in for the remote config SDK (the config service can't be had here): init() keeps its
 * parameters; no remote config is ever fetched.
 */
package com.config.sdk.api;

public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigParam param;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(ConfigParam param) {
        this.param = param;
    }
}
