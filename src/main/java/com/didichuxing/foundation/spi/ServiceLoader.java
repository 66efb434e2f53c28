/*
 * Wraps java.util.ServiceLoader with a cache for each instance. The first iterator call loads
 * every provider through the service type's class loader, sorts them by priority and keeps the
 * list, and later calls reuse those same instances. Each load call makes a new loader with its own
 * cache, so two loads create two sets of providers.
 */
package com.didichuxing.foundation.spi;

import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Finds the providers of a service type that META-INF/services/TYPE lists (java.util.ServiceLoader
 * reads them), creates each once, and hands them out by their @ServiceProvider priority, highest
 * first.
 */
public final class ServiceLoader<S> implements Iterable<S> {
    private final Class<S> service;
    private List<S> providers;

    private ServiceLoader(Class<S> service) {
        this.service = service;
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return new ServiceLoader<>(service);
    }

    /**
     * Synchronized so that first calls racing each other build the list once. Collections.sort is
     * stable, so providers with equal priority keep the order the platform loader found them in;
     * priorities 5, 0 and -1 come out in that order.
     */
    private synchronized List<S> providers() {
        if (providers == null) {
            List<S> found = new ArrayList<>();
            for (S provider : java.util.ServiceLoader.load(service, service.getClassLoader())) {
                found.add(provider);
            }
            Collections.sort(found, (a, b) -> Integer.compare(priority(b), priority(a)));
            providers = Collections.unmodifiableList(found);
        }
        return providers;
    }

    /**
     * Reads only the spi ServiceProvider annotation; a provider without it counts as priority 0.
     */
    private static int priority(Object provider) {
        ServiceProvider annotation = provider.getClass().getAnnotation(ServiceProvider.class);
        return annotation == null ? 0 : annotation.priority();
    }

    @Override
    public Iterator<S> iterator() {
        // The list is unmodifiable, so the iterator's remove throws UnsupportedOperationException.
        return providers().iterator();
    }
}
