package env;

import java.util.Locale;

/**
 * The app's running environment: the language requests are made in (the device's, as a tag such
 * as zh-CN, unless the app sets one).
 */
public final class AppEnvironment {

    private static final AppEnvironment INSTANCE = new AppEnvironment();

    private volatile String language;

    private AppEnvironment() {
    }

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public String getLanguage() {
        String lang = language;
        return lang != null ? lang : Locale.getDefault().toLanguageTag();
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
