package service;

import serviceloader.ComponentFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service locator backed by ComponentFactory.
 * Caches the first implementation found for each interface.
 */
public class ServiceLocator {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    public static ServiceLocator sInstance = new ServiceLocator();
    public Map<Class, Object> cachedInstances = new ConcurrentHashMap<>();

    public static ServiceLocator getInstance() {
        return sInstance;
    }

    /**
     * Get all implementations of the specified service interface.
     */
    public <S> Iterator<S> getServices(Class<S> interfaceClass) {
        return ComponentFactory.load(interfaceClass).iterator();
    }

    /**
     * Get a single implementation of the specified service interface.
     * Caches the instance for reuse.
     */
    @SuppressWarnings("unchecked")
    public <S> S getService(Class<S> interfaceClass) {
        Object cached = cachedInstances.get(interfaceClass);
        if (cached != null) {
            return (S) cached;
        }

        // If no implementation is found, null is returned and nothing is cached, so the next call
        // tries the lookup again.
        Iterator<S> iterator = ComponentFactory.load(interfaceClass).iterator();
        S instance = null;
        if (iterator.hasNext()) {
            instance = iterator.next();
            cachedInstances.put(interfaceClass, instance);
        }

        return instance;
    }
}
