/*
 * Contract for reading the current language string and keeping a list of change listeners; the
 * nested listener interface declares no methods.
 */
package service;

import java.util.List;

/**
 * The app's language, with the listeners of its changes (apollo.report.ListenerRegistry).
 */
public interface LanguageService {
    void addListener(LanguageChangeListener listener);

    void removeListener(LanguageChangeListener listener);

    List<LanguageChangeListener> getListeners();

    String getLanguage();

    /**
     * Hears that the language changed.
     */
    interface LanguageChangeListener {
    }
}
