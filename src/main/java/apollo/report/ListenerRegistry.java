/*
 * Keeps a Vector of language change listeners and reads the current language from the shared
 * LanguageSetting instance on each call. No code in this class ever invokes the stored listeners.
 */
package apollo.report;

import com.didi.sdk.business.api.LanguageSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import service.LanguageService;
import service.LanguageService.LanguageChangeListener;

public class ListenerRegistry implements LanguageService {
    public final Vector<LanguageChangeListener> listeners = new Vector<LanguageChangeListener>();

    public ListenerRegistry(com.didi.sdk.business.api.BusinessContext api) {
    }

    @Override
    public void addListener(LanguageChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(LanguageChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public List<LanguageChangeListener> getListeners() {
        // Returns a snapshot copy, so callers can iterate over it while other threads add or
        // remove listeners.
        return new ArrayList<LanguageChangeListener>(listeners);
    }

    @Override
    public String getLanguage() {
        return LanguageSetting.getInstance()
                .getLanguage();
    }
}
