/*
 * Chooses the app's language tag and applies it to resources. The chosen tag is the one saved
 * under current_language in the language_data store. When nothing is saved, it is the system's
 * primary locale matched against the supported list, falling back to defaultLanguage. init applies
 * that choice at startup and registers a receiver so that a system locale change re-runs
 * checkLocaleChange. wrapContext builds a context with the same locale, and setLanguage writes a
 * matched locale into the application Configuration and can save it.
 */
package com.peltelin.driver.other.lang;

import storage.FileStore;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.sdk.DriverApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 语言管理类
 */
public final class LanguageManager {

    /**
     * Created lazily by the synchronized getInstance.
     */
    public static LanguageManager instance = null;

    public static final String[] SUPPORTED_LANGUAGE_TAGS = new String[]{"zh-CN"};

    public static final String PREFS_NAME = "language_data";

    public static final String LOCALE_ZH_CN = "zh-CN";

    public static final String LOCALE_EN_US = "en-US";

    public static final String LOCALE_PT_BR = "pt-BR";

    public static final String LOCALE_ES_MX = "es-MX";

    public static final String LOCALE_TS_NL = "ts-NL";

    /**
     * Copy of SUPPORTED_LANGUAGE_TAGS in the same order. matchLocale keeps the first entry with a
     * matching language, so the order decides ties.
     */
    public final List<String> supportedLanguages;

    public final String defaultLanguage;

    public final FileStore preferences;

    /**
     * Passes a null activity, so a system locale change updates the resources but never recreates
     * a screen.
     */
    public final BroadcastReceiver localeChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_LOCALE_CHANGED)) {
                LanguageManager.this.checkLocaleChange(null, false);
            }
        }
    };

    public static synchronized LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    public LanguageManager() {

        ArrayList<String> languages = new ArrayList<>();
        if (SUPPORTED_LANGUAGE_TAGS != null && SUPPORTED_LANGUAGE_TAGS.length > 0) {
            languages = new ArrayList<>(Arrays.asList(SUPPORTED_LANGUAGE_TAGS));
            supportedLanguages = Collections.unmodifiableList(languages);
        } else {
            supportedLanguages = languages;
        }

        preferences = FileStore.open(PREFS_NAME);
        if (supportedLanguages.isEmpty()) {
            supportedLanguages.add(LOCALE_EN_US);
        }

        // zh-CN is the default when it is listed, otherwise the first supported tag is; with the
        // current list both rules give zh-CN.
        String dflt = null;
        for (String lang : supportedLanguages) {
            if (lang != null && lang.equals(LOCALE_ZH_CN)) {
                dflt = LOCALE_ZH_CN;
                break;
            }
        }
        if (dflt == null) {
            dflt = supportedLanguages.get(0);
        }
        defaultLanguage = dflt;

    }

    /**
     * Get the current language of the application if it is not set in the system settings. If the
     * current language is not supported - then returns the default language.
     *
     * @return The language tag in the form <language>-<COUNTRY> (e.g. en-US) of the current language of
     * the app.
     */
    public final String getSystemLanguage() {

        // The configuration is read from the application resources, which setLanguage updates.
        // After setLanguage, this therefore reflects the locale it applied.
        Context context = DriverApplication.getInstance();
        try {
            Resources res = context.getResources();
            Configuration cfg = res.getConfiguration();

            Locale localeNew;
            Locale locale = getPrimaryLocale(cfg);

            // matchLocale falls back to the default tag, so an unsupported system language still
            // yields a tag: system fr-FR gives zh-CN.
            localeNew = matchLocale(locale);
            if (localeNew != null) {
                return matchingLanguageTag(localeNew);
            }
        } catch (Exception e) {
            Logger2.getLogger().error("LanguageManager.getAvailableLanguage has exception," + e.toString());
        }

        return defaultLanguage;
    }

    /**
     * Builds language-COUNTRY: Locale("zh","CN") gives "zh-CN" and a locale with no country gives
     * just "zh". A null locale, or one with no language, gives an empty string.
     */
    public final String matchingLanguageTag(Locale locale) {
        if (locale == null) {
            return "";
        }

        String language = locale.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return "";
        }

        String country = locale.getCountry();
        StringBuilder builder = new StringBuilder(language);

        if (!TextUtils.isEmpty(country)) {
            builder.append("-");
            builder.append(country);
        }

        return builder.toString();
    }

    /**
     * Gets the current language of the application.
     *
     * @return The language tag in the form <language>-<COUNTRY> (e.g. en-US) of the current language of
     * the app.
     */
    public String getCurrentLanguage() {

        String result = null;
        String saved = getSavedLanguage();

        if (TextUtils.isEmpty(saved)) {
            // if the the saved language is empty string, get the system language
            result = getSystemLanguage();
        } else {
            result = saved;
        }
        return result;
    }

    /**
     * Will return the last saved language of the application or empty string if the language has not
     * been set yet.
     *
     * @return the saved language tag
     */
    public final String getSavedLanguage() {
        // An empty string means no language has been chosen yet. The callers take that as a signal
        // to follow the system language.
        return preferences.getString("current_language", "");
    }

    /**
     * 匹配Primary Locale
     */
    public final Locale matchLocale(Locale defaultLocale) {
        Locale ret = null;

        String defaultLanguage = defaultLocale.getLanguage();
        String defaultCountry = defaultLocale.getCountry();

        // The language must match. An exact country match ends the search at once; otherwise the
        // first entry with the same language is kept. For example, system zh-TW with the list
        // [zh-CN] returns zh-CN.
        for (String lang : supportedLanguages) {
            // get the locale of the supported language
            Locale lLocale = parseLocale(lang);
            String language = lLocale.getLanguage();
            String country = lLocale.getCountry();

            if (TextUtils.equals(language, defaultLanguage)) {
                if (ret == null) {
                    ret = lLocale;
                }

                if (TextUtils.equals(country, defaultCountry)) {
                    ret = lLocale;
                    break;
                }
            }
        }
        // No supported language matched, so the default tag is parsed; the result is therefore
        // always a supported locale.
        if (ret == null) {
            ret = parseLocale(this.defaultLanguage);
        }
        return ret;
    }

    /**
     * 解析语言 如：zh-CN
     */
    public final Locale parseLocale(String language) {
        if (TextUtils.isEmpty(language)) {
            return null;
        }

        Locale locale = null;
        // Only a hyphen after the first character causes a split. "zh-CN" becomes language zh and
        // country CN, while "zh" gives a Locale with only a language. Parts after the second are
        // ignored.
        if (language.indexOf("-") > 0) {
            String[] arr = language.split("-");
            String lang = arr[0];
            String country = arr[1];

            if (!TextUtils.isEmpty(country)) {
                locale = new Locale(lang, country);
            } else {
                // don't do that. force a country in this case is not the solution.
                locale = new Locale("en", "US");
            }

        } else {
            locale = new Locale(language);
        }
        return locale;
    }

    /**
     * Compares the tag applied to the resources with the wanted tag, which is the saved one or
     * else the system match. When they differ it re-applies without saving. The activity is
     * recreated only when needRestart is true and the activity is not finishing.
     */
    public void checkLocaleChange(Activity activity, boolean needRestart) {

        String locale = getAppLanguage();
        String savedLanguage = getSavedLanguage();
        String newLanguage = null;
        if (TextUtils.isEmpty(savedLanguage)) {
            newLanguage = getSystemLanguage();
        } else {
            newLanguage = savedLanguage;
        }

        if (TextUtils.isEmpty(newLanguage)) {
            return;
        }
        if (!TextUtils.equals(locale, newLanguage)) {
            Logger2.getLogger().info(LanguageManager.class.getSimpleName() + "_" + locale + "_" + newLanguage);
            setLanguage(newLanguage, false);
            if (needRestart && activity != null && !activity.isFinishing()) {
                activity.recreate();
            }
        }
    }

    /**
     * Creates a context configured for the current language, to wrap and replace the
     * original context.
     */
    public Context wrapContext(Context context) {

        // A null context gives null.
        if (context != null
        ) {

            getAppLanguage();
            String newLanguage = null;
            String savedLanguage = getSavedLanguage();

            if (TextUtils.isEmpty(savedLanguage)) {
                newLanguage = getSystemLanguage();
            } else {
                newLanguage = savedLanguage;
            }

            Resources resources = context.getResources();
            Locale locale = parseLocale(newLanguage);
            // Matching after parsing keeps the wrapped context on a supported locale; an
            // unsupported saved tag falls back to the default.
            locale = matchLocale(locale);

            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            // The locale list is set as well as the single locale, so getPrimaryLocale, which
            // reads the first entry of the list, sees this locale.
            configuration.setLocales(new LocaleList(locale));

            return context.createConfigurationContext(configuration);

        }

        return null;
    }


    /**
     * The tag currently applied to the application resources, or null when the configuration has
     * no locale. init and checkLocaleChange compare against this value to decide whether to
     * re-apply.
     */
    public final String getAppLanguage() {
        Context context = DriverApplication.getInstance();
        Resources res = context.getResources();
        Configuration cfg = res.getConfiguration();
        Locale locale = getPrimaryLocale(cfg);

        if (locale != null) {
            return matchingLanguageTag(locale);
        }
        return null;
    }

    public final void saveLanguage(String language) {
        preferences.putString("current_language", language);
    }

    /**
     * Only saves the tag, so nothing changes until init, checkLocaleChange or wrapContext reads
     * it. matchLocale then resolves it like any other tag, which with the current list gives
     * zh-CN.
     */
    public void enableTsNlDebugLocale() {
        boolean enableDebugLocale = DriverApplication.getInstance().isDebuggable();
        if (enableDebugLocale) {
            saveLanguage(LOCALE_TS_NL);
        }
    }

    /**
     * Unlike the ts-NL variant, this applies the language at once and also saves it.
     */
    public void enableEnUsDebugLocale() {
        boolean enableDebugLocale = DriverApplication.getInstance().isDebuggable();
        if (enableDebugLocale) {
            setLanguage(LOCALE_EN_US, true);
        }
    }

    public Locale getCurrentLocale() {
        return parseLocale(getCurrentLanguage());
    }

    public final void applyLocale(Configuration cfg, Locale next) {
        if (cfg == null || next == null) {
            return;
        }

        cfg.setLocale(next);
    }

    /**
     * Returns the tag actually applied, which can differ from the request: en-US resolves to zh-CN
     * with the current list. When save is true, it stores that resolved tag, not the argument.
     */
    public String setLanguage(String language, boolean save) {

        if (TextUtils.isEmpty(language)) {
            return "";
        }

        String locale = null;

        getSavedLanguage();

        // convert language tag to locale
        Locale lNewLocale = parseLocale(language);

        Context context = DriverApplication.getInstance();
        Resources res = context.getResources();
        Configuration cfg = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();

        // configure to the desired locale if
        // it exists
        Locale nextLocale = matchLocale(lNewLocale);
        applyLocale(cfg, nextLocale);
        Locale result = getPrimaryLocale(cfg);

        if (result != null) {

            // get the new language tag
            locale = matchingLanguageTag(result);
            if (save) {
                saveLanguage(locale);
            }
            // Pushes the changed Configuration back into the application Resources so that later
            // resource lookups use the new locale.
            res.updateConfiguration(cfg, dm);
        }

        // Falls back to the default tag when the configuration had no locale to read back.
        if (TextUtils.isEmpty(locale)) {
            locale = defaultLanguage;
        }

        return locale;
    }

    /**
     * Init language manager
     */
    public void init() {

        String appLocale = getAppLanguage();
        String savedLocale = getSavedLanguage();
        String locale = savedLocale;
        if (TextUtils.isEmpty(savedLocale)) {
            locale = getSystemLanguage();
        }

        // Applies the tag only when it differs from the one already in the resources. It does not
        // save it, so the stored value stays empty until a language is picked explicitly.
        if (!TextUtils.isEmpty(locale) && !TextUtils.equals(locale, appLocale)) {
            setLanguage(locale, false);
        }

        IntentFilter filter = new IntentFilter();
        // ACTION_LOCALE_CHANGED fires when the system language changes; the receiver then calls
        // checkLocaleChange.
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        // Registered on the application context, so the system locale broadcast reaches the
        // receiver.
        DriverApplication.getInstance().registerReceiver(localeChangeReceiver, filter);
    }

    /**
     * Apply language tag if the the language tag has changed
     *
     * @param language The language tag of the new language (e.g. fr-FR)
     */
    public void applyLanguageIfChanged(String language) {
        // An empty tag is ignored.
        if (TextUtils.isEmpty(language)) {
            return;
        }

        // If the tag differs from the applied one, it is set and saved; if it matches, it is just
        // saved. Either way a non-empty tag ends up stored, so later calls stop following the
        // system language.
        String currentLang = getInstance().getSystemLanguage();
        if (!TextUtils.equals(currentLang, language)) {
            getInstance().setLanguage(language, true);
        } else {
            saveLanguage(currentLang);
        }
    }

    /**
     * 获取primary Locale
     *
     * @param configuration 语言配置
     * @return locale Resource
     */
    @Nullable
    public final Locale getPrimaryLocale(Configuration configuration) {
        // The first entry of the locale list is the locale in use. A null configuration or an
        // empty list gives null. getAppLanguage passes that on as null, while getSystemLanguage
        // ends up returning the default tag through its catch.
        if (configuration == null) {
            return null;
        }
        LocaleList localeList = configuration.getLocales();
        if (localeList.size() > 0) {
            // 当前使用的语系
            return localeList.get(0);
        }
        return null;
    }

}
