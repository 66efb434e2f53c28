/*
 * A static facade that forwards provider lookups to component.ComponentFactory and adds no logic
 * of its own.
 */
package s00;

/**
 * The app's component lookup (component.ComponentFactory: the providers that META-INF/services
 * lists) under the name the bridge files call.
 */
public final class ComponentFactory {

    private ComponentFactory() {
    }

    /**
     * Forwards to component.ComponentFactory.load for the given type.
     */
    public static <S> component.ComponentFactory<S> forClass(Class<S> type) {
        return component.ComponentFactory.load(type);
    }

    /** Every provider of the type (META-INF/services). */
    public static <S> component.ComponentFactory<S> getAll(Class<S> type) {
        return component.ComponentFactory.getAll(type);
    }
}
