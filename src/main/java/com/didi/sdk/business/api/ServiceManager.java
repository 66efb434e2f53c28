package com.didi.sdk.business.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.sdk.service.ServiceRegistry;

/**
 * Hands out the app's named stores: each name is one store kept in the app's preferences; a
 * service registered with it goes to the app's ServiceRegistry.
 */
public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public Store.BooleanStore getServiceByName(String name) {
        return new Store.BooleanStore() {
            private SharedPreferences preferences() {
                return ContextProviderService.getInstance().getAppContext()
                        .getSharedPreferences(name, Context.MODE_PRIVATE);
            }

            @Override
            public boolean getBoolean(String key) {
                return preferences().getBoolean(key, false);
            }

            @Override
            public void putBoolean(String key, boolean value) {
                preferences().edit().putBoolean(key, value).apply();
            }
        };
    }

    public void register(Object service) {
        ServiceRegistry.getInstance().register(service);
    }
}
