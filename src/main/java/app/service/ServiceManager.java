/*
 * Keeps one process-wide cache of service implementations keyed by interface class, filled lazily
 * from ComponentFactory. getService returns the first implementation found and reuses it on later
 * calls, while getServiceIterator asks the factory again each time without caching.
 */
package app.service;

import component.ComponentFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {

    public static ServiceManager instance = new ServiceManager();

    public static ServiceManager getInstance() {
        return instance;
    }

    public Map<Class, Object> services = new ConcurrentHashMap<>();

    public <S> Iterator<S> getServiceIterator(Class<S> serviceClz) {
        return ComponentFactory.getImplementations(serviceClz).iterator();
    }

    public <S> S getService(Class<S> serviceClz) {
        S service = (S) services.get(serviceClz);

        if (service == null) {
            Iterator<S> implIterator = ComponentFactory.getImplementations(serviceClz).iterator();

            if (implIterator.hasNext()) {
                service = implIterator.next();
                services.put(serviceClz, service);
            } else {
                // Nothing is cached when no implementation exists, so each later call queries the
                // factory again.
                return null;
            }
        }

        return service;
    }
}
