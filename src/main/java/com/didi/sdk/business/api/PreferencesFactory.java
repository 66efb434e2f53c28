package com.didi.sdk.business.api;

/**
 * Hands out the app's named Preferences.
 */
public final class PreferencesFactory {
    private static final PreferencesFactory INSTANCE = new PreferencesFactory();

    private PreferencesFactory() {
    }

    public static PreferencesFactory getInstance() {
        return INSTANCE;
    }

    public PreferencesApi.Preferences getPreferences(String name) {
        return new PreferencesApi.Preferences(name);
    }
}
