/*
 * Finds the host's registered implementation of a type through ComponentFactory, returning what
 * the loaded component's get gives.
 */
package host;

import serviceloader.ComponentFactory;

/**
 * The services the host registers (META-INF/services, through the component loader).
 */
public final class ServiceRegistry {

    private ServiceRegistry() {
    }

    /**
     * The first registered implementation of the type, or null when there is none.
     */
    public static <T> T load(Class<T> type) {
        return ComponentFactory.load(type).get();
    }
}
