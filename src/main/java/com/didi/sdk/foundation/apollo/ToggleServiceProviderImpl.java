/*
 * Connects the ToggleCallbacks service to the static Apollo client: init configures Apollo from a
 * ToggleConfig and subscribes to its cache and config-change events. getToggle, get and getConfig
 * only wrap a key and default value in Toggle or Config objects. Every Apollo change event reaches
 * all registered listeners through notifyListeners. The Apollo subscriptions are made only in
 * init, so listeners hear nothing until init has run.
 */
package com.didi.sdk.foundation.apollo;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ToggleCallbacks;
import com.didi.sdk.business.api.ToggleConfig;
import com.didi.sdk.business.api.ToggleSettings;
import com.didi.sdk.foundation.apollo.core.ApolloLogImpl;
import com.didi.sdk.foundation.apollo.core.RequestHandlerImpl;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.log.ILogDelegate;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * apollo功能开关服务Provider实现类
 */
@ServiceProvider(ToggleCallbacks.class)
public class ToggleServiceProviderImpl implements ToggleCallbacks {

    /**
     * A concurrent-map-backed set lets listeners be added or removed from any thread, even during
     * a notification; adding the same listener twice keeps one entry.
     */
    public final Set<ToggleCallbacks.ChangeListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<ChangeListener, Boolean>());

    public final ILogDelegate logDelegate = new ApolloLogImpl();

    @Override
    public Toggle getToggle(@NonNull String key, boolean defaultValue, @NonNull Callback callback) {
        return new Toggle(key, defaultValue, callback);
    }

    @Override
    public Toggle getToggle(@NonNull String key, @NonNull Callback callback) {
        return new Toggle(key, false, callback);
    }

    @Override
    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void refresh() {
        Apollo.refresh();
    }

    @Override
    public void init(@NonNull ToggleConfig config) {
        // Passes the application context, so Apollo never keeps a reference to the Activity or
        // other short-lived context that may be inside the config.
        Apollo.setup(config.getContext().getApplicationContext());
        Apollo.setServerUrl(config.getServerUrl());
        Apollo.setAppKey(config.getAppKey());
        Apollo.setCacheConfig(config.isCacheEnabled(), config.getCacheTtl());
        Apollo.setRequestHandler(new RequestHandlerImpl(config.getRequestConfig()));

        if (ToggleSettings.INSTANCE.isLogEnabled()) {
            Apollo.setLogDelegate(logDelegate);
        }

        registerApolloCallbacks();
    }

    @Override
    public void setup() {
        Apollo.setup();
    }

    @Override
    public Config get(@NonNull String key) {
        return new Config(key, false);
    }

    @Override
    public Config getConfig(@NonNull String key, boolean defaultValue) {
        return new Config(key, defaultValue);
    }

    @Override
    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * 注册apollo变更回调
     */
    public final void registerApolloCallbacks() {
        // Cache updates and config changes are reported alike, as one onChanged call with no
        // detail about which keys changed.
        Apollo.addCacheListener(() -> notifyListeners());

        Apollo.addConfigChangeListener(() -> notifyListeners());
    }

    /**
     * 通知apollo配置变更
     */
    public final void notifyListeners() {
        // Iterates over a snapshot, so a listener that removes itself or adds another inside
        // onChanged does not disturb this loop; listeners added meanwhile wait for the next event.
        List<ChangeListener> changeListeners = new ArrayList<>(listeners);
        for (ChangeListener listener : changeListeners) {
            listener.onChanged();
        }
    }
}
