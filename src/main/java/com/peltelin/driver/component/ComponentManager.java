/*
 * Holds the home screen's components in one static list until release() clears it.
 */
package com.peltelin.driver.component;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's components; release() lets go of them all when the home screen is destroyed.
 */
public final class ComponentManager {
    /**
     * The list is shared by all callers, and add and release lock on the class, so an add during a
     * release cannot corrupt it.
     */
    private static final List<Object> components = new ArrayList<>();

    private ComponentManager() {
    }

    public static synchronized void add(Object component) {
        components.add(component);
    }

    public static synchronized void release() {
        components.clear();
    }
}
