/*
 * Pairs one listener with one component in a holder whose fields are final. bind is a static
 * shorthand for the constructor, and both getters return those same two references.
 */
package app.component;

import core.Component;
import core.ComponentListener;

public class ComponentBinding {
    public final ComponentListener listener;
    public final Component component;

    public ComponentBinding(ComponentListener listener, Component component)
    {
        this.listener = listener;
        this.component = component;
    }

    public static ComponentBinding bind(ComponentListener listener, Component component)
    {
        return new ComponentBinding(listener, component);
    }

    public ComponentListener getListener()
    {
        return listener;
    }

    public Component getComponent()
    {
        return component;
    }

}
