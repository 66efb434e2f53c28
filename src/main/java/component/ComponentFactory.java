/*
 * Wraps the SPI ServiceLoader for one interface, so callers can take its first provider or all of
 * them. Every static lookup, whatever its name, builds a new factory with its own loader through
 * load. getComponents drains one factory into a list.
 */
package component;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's components: the providers of a type that META-INF/services lists (through
 * ServiceLoader, highest priority first). get(), create() and getInstance() give the first one, or
 * null when there is none; iterating gives them all.
 */
public final class ComponentFactory<S> implements Iterable<S> {
    /**
     * One loader per factory, made at construction; get and iterator each start a fresh iterator
     * on it.
     */
    private final ServiceLoader<S> loader;

    private ComponentFactory(Class<S> type) {
        loader = ServiceLoader.load(type);
    }

    public static <S> ComponentFactory<S> load(Class<S> type) {
        return new ComponentFactory<>(type);
    }

    /**
     * Same as load, like every alias below; they differ only in name.
     */
    public static <S> ComponentFactory<S> getComponent(Class<S> type) {
        return load(type);
    }

    public static <S> ComponentFactory<S> getProvider(Class<S> type) {
        return load(type);
    }

    public static <S> ComponentFactory<S> getService(Class<S> type) {
        return load(type);
    }

    public static <S> ComponentFactory<S> of(Class<S> type) {
        return load(type);
    }

    public static <S> ComponentFactory<S> loadAll(Class<S> type) {
        return load(type);
    }

    public static <S> ComponentFactory<S> getAll(Class<S> type) {
        return load(type);
    }

    public static <S> ComponentFactory<S> getImplementations(Class<S> type) {
        return load(type);
    }

    public static <S> ComponentFactory<S> find(Class<S> type) {
        return load(type);
    }

    public static <S> ComponentFactory<S> lookup(Class<S> type) {
        return load(type);
    }

    public static <S> List<S> getComponents(Class<S> type) {
        // Copies every provider into a new list, which is empty when none is listed.
        List<S> all = new ArrayList<>();
        for (S s : load(type)) {
            all.add(s);
        }
        return all;
    }

    public S get() {
        Iterator<S> it = loader.iterator();
        // Takes only the first provider, and returns null, not an exception, when there is none.
        return it.hasNext() ? it.next() : null;
    }

    public S create() {
        return get();
    }

    public S getInstance() {
        return get();
    }

    @Override
    public Iterator<S> iterator() {
        // Each call walks the providers again from the start.
        return loader.iterator();
    }
}
