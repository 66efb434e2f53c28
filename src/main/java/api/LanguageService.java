/*
 * The language comes back as a plain String. Despite its name, getLanguages returns a List of
 * LanguageListener, and LanguageListener declares no callback.
 */
package api;

import java.util.List;

/**
 * The app's language, with listeners for its changes.
 */
public interface LanguageService {

    String getLanguage();

    void addLanguageListener(LanguageListener listener);

    void removeLanguageListener(LanguageListener listener);

    List<LanguageListener> getLanguages();

    /**
     * Hears that the language changed.
     */
    interface LanguageListener {
    }
}
