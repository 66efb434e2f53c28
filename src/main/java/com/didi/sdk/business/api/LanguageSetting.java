package com.didi.sdk.business.api;

import java.util.Locale;

/**
 * The app's language: the default locale's language tag (for example zh-CN).
 */
public final class LanguageSetting {
    private static final LanguageSetting INSTANCE = new LanguageSetting();

    private LanguageSetting() {
    }

    public static LanguageSetting getInstance() {
        return INSTANCE;
    }

    public String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }
}
