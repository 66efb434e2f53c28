/*
 * Adapts the config service interface onto one BizServerConfigManager owned by this instance.
 * Config reads and listener add/remove go straight to that manager, while the callback slot, the
 * version and API-callback reporting are handled here or by static helpers.
 */
package com.didi.sdk.business.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ConfigCallback;
import com.didi.sdk.business.api.ConfigServiceProvider;

import sdkinfo.SdkInfo;
import spi.ImplementsService;

@ImplementsService(ConfigServiceProvider.class)
public class ConfigServiceProviderImpl implements ConfigServiceProvider {

    public final BizServerConfigManager configManager = new BizServerConfigManager();

    /**
     * Null until setConfigCallback is called; getConfigCallback returns whatever was last set.
     */
    public ConfigCallback configCallback;

    @Override
    public String getToken() {
        return "";
    }

    @NonNull
    @Override
    public Config getConfig() {
        return configManager.getConfig();
    }

    @Override
    public void addListener(Config.Listener listener) {
        configManager.addListener(listener);
    }

    @Nullable
    @Override
    public ConfigCallback getConfigCallback() {
        return configCallback;
    }

    @Override
    public String getVersion() {
        // Comes from SdkInfo, not from the config manager.
        return SdkInfo.getVersion();
    }

    @Override
    public void removeListener(Config.Listener listener) {
        configManager.removeListener(listener);
    }

    @Override
    public void reportApiCallback(ApiCallbackInfo callbackInfo) {
        // Reporting goes through a static helper, so it does not depend on this instance's manager
        // or callback.
        CommonApiCallbackConfig.reportCallback(callbackInfo);
    }

    @Override
    public void setConfigCallback(ConfigCallback configCallback) {
        this.configCallback = configCallback;
    }
}
