/*
 * Reads the language from LanguageManager on every call and keeps no copy, so a language change
 * shows at once.
 */
package com.didi.sdk.business.api;

/**
 * The app's language: the one its LanguageManager gives (a language tag, for example zh-CN).
 */
public final class LanguageSetting {
    private static final LanguageSetting INSTANCE = new LanguageSetting();

    private LanguageSetting() {
    }

    public static LanguageSetting getInstance() {
        return INSTANCE;
    }

    public String getLanguage() {
        return com.peltelin.driver.other.lang.LanguageManager.getInstance().getCurrentLanguage();
    }
}
