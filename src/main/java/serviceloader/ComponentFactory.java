/*
 * Wraps one ServiceLoader per factory and offers its providers either by iteration or as a single
 * first provider.
 */
package serviceloader;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.Iterator;

/**
 * The providers of a component type (META-INF/services, through ServiceLoader); get() is the first
 * one by priority, or null when there is none.
 */
public final class ComponentFactory<S> implements Iterable<S> {
    private final ServiceLoader<S> loader;

    private ComponentFactory(Class<S> type) {
        loader = ServiceLoader.load(type);
    }

    public static <S> ComponentFactory<S> load(Class<S> type) {
        return new ComponentFactory<>(type);
    }

    /** The providers of a type, as load gives them (the form MapServiceDelegate calls). */
    public static <S> ComponentFactory<S> get(Class<S> type) {
        // The static get(Class) and the instance get() share a name but differ: this one builds a
        // new factory, while the instance method returns a provider.
        return load(type);
    }

    /** The first provider by priority, as get() gives it; null when there is none. */
    public S create() {
        return get();
    }

    public S get() {
        // Takes a fresh iterator on each call, so get() and create() return the loader's first
        // provider, or null when none is registered.
        Iterator<S> it = loader.iterator();
        return it.hasNext() ? it.next() : null;
    }

    @Override
    public Iterator<S> iterator() {
        return loader.iterator();
    }
}
