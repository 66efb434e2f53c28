/*
 * Answers toggle queries from Apollo: allow reads a toggle's allow state, and getParams reads an
 * experiment value with a fallback default. Each listener's Apollo adapter is kept in a map keyed
 * by the caller's listener, so a later remove can find and unregister it. Changes to the map are
 * made while holding its lock, and the Apollo calls are made after the lock is released.
 */
package app.toggle3;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import java.util.HashMap;
import java.util.Map;

import q20.ToggleProvider;

/**
 * Adapts Apollo toggles to ToggleProvider; listeners are wrapped per add call, and removal
 * unregisters the wrapper made for that listener.
 */
public class ApolloToggleProvider implements ToggleProvider {

    /**
     * Lookups use the listener's equals and hashCode; a null listener is also a valid HashMap key.
     */
    private final Map<StateListener, OnToggleStateChangeListener> wrappers =
            new HashMap<StateListener, OnToggleStateChangeListener>();

    @Override
    public boolean allow(String key) {
        return Apollo.getToggle(key).isAllow();
    }

    @Override
    public void removeStateListener(StateListener listener) {
        OnToggleStateChangeListener wrapper;
        synchronized (wrappers) {
            wrapper = wrappers.remove(listener);
        }
        // Removing a listener that was never added, or was already removed, unregisters nothing.
        if (wrapper != null) {
            Apollo.removeToggleListener(wrapper);
        }
    }

    @Override
    public void addStateListener(final StateListener listener) {
        OnToggleStateChangeListener wrapper = new OnToggleStateChangeListener() {
            @Override
            public void onStateChanged() {
                if (listener != null) {
                    listener.onStateChanged();
                }
            }
        };
        OnToggleStateChangeListener previous;
        synchronized (wrappers) {
            previous = wrappers.put(listener, wrapper);
        }
        // Adding the same listener twice replaces its old adapter, so it is notified once per
        // change, not twice.
        if (previous != null) {
            Apollo.removeToggleListener(previous);
        }
        Apollo.addToggleListener(wrapper);
    }

    @Override
    public <T> T getParams(String key, String name, T def) {
        IToggle toggle = Apollo.getToggle(key);
        // A missing toggle or a missing experiment both return def instead of a looked-up value.
        if (toggle == null) {
            return def;
        }

        IExperiment experiment = toggle.getExperiment();
        if (experiment == null) {
            return def;
        }
        return experiment.getValue(name, def);
    }
}
