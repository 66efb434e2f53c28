/*
 * An interface only; getParams is generic in T, so the type of def fixes the type the caller gets
 * back.
 */
package q20;

import app.toggle3.StateListener;

/**
 * The remote switches as a provider hands them on: whether one is on, a parameter of its
 * experiment, and word when they change.
 */
public interface ToggleProvider {

    boolean allow(String key);

    void addStateListener(StateListener listener);

    void removeStateListener(StateListener listener);

    <T> T getParams(String key, String name, T def);
}
