/*
 * A singleton holding an optional language override. Reads fall back to the device locale at call
 * time, so while no override is set a locale change is seen without a restart.
 */
package env;

import java.util.Locale;

/**
 * The app's running environment: the language requests are made in (the device's, as a tag such
 * as zh-CN, unless the app sets one).
 */
public final class AppEnvironment {

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    /**
     * Volatile so a language set on one thread is seen by readers on others; null means no
     * override.
     */
    private volatile String language;

    private AppEnvironment() {
    }

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public String getLanguage() {
        String lang = language;
        // Read into a local so the null check and the return see the same value. Example: with no
        // override and a device set to French in Canada, this gives fr-CA.
        return lang != null ? lang : Locale.getDefault().toLanguageTag();
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * A new LocaleConfig on each call, built from the language at that moment.
     */
    public LocaleConfig getLocaleConfig() {
        return new LocaleConfig(getLanguage());
    }

    /**
     * The locale that dates and numbers are shown in: the one of the language requests are made in.
     */
    public static final class LocaleConfig {
        private final Locale locale;

        LocaleConfig(String language) {
            // An ill-formed tag does not throw: forLanguageTag keeps the well-formed part, or
            // gives the root locale.
            this.locale = Locale.forLanguageTag(language);
        }

        public Locale getLocale() {
            return locale;
        }
    }
}
