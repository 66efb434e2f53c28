/*
 * A static-only forwarder that is never instantiated; every lookup is answered by the component
 * package's loader, and nothing is cached here.
 */
package loader;

/**
 * The app's component lookup (component.ComponentFactory: the providers that META-INF/services
 * lists) under the name the token manager calls.
 */
public final class ComponentFactory {

    private ComponentFactory() {
    }

    /** Every provider of type, highest priority first. */
    public static <S> Iterable<S> loadAll(Class<S> type) {
        return component.ComponentFactory.loadAll(type);
    }
}
