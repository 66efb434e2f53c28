/*
 * Implements LanguageService by forwarding only getLanguage to the LanguageService that
 * ServiceRegistry returned at construction. Listener methods keep nothing, so no listener is ever
 * notified.
 */
package app.provider;

import java.util.List;

import annotation.ImplementsService;
import api.LanguageService;
import host.ServiceRegistry;

@ImplementsService(LanguageService.class)
public class LanguageProvider implements LanguageService {

    public final LanguageService delegate = ServiceRegistry.load(LanguageService.class);

    @Override
    public void addLanguageListener(LanguageService.LanguageListener listener) {
    }

    @Override
    public List<LanguageService.LanguageListener> getLanguages() {
        // No listener list is kept, so callers always receive null here.
        return null;
    }

    @Override
    public void removeLanguageListener(LanguageService.LanguageListener listener) {
    }

    @Override
    public String getLanguage() {
        return delegate.getLanguage();
    }

}
