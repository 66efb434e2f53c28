/*
 * Creates and caches one instance per class under a single lock, so two threads never build two
 * instances of the same class.
 */
package com.kf.universal.base.singleton;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance per class, made on first use through the class's own (private) no-argument
 * constructor; remove drops it so the next getInstance makes a new one.
 */
public final class SingletonHolder {

    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    private SingletonHolder() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getInstance(Class<T> clazz) {
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                // Lets a private constructor be called.
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                // A missing no-argument constructor, or one that throws, becomes an
                // IllegalStateException. Nothing is cached then, so the next call tries again.
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            INSTANCES.put(clazz, instance);
        }
        // The unchecked cast holds because each entry was built from its own key class.
        return (T) instance;
    }

    public static synchronized void remove(Class<?> clazz) {
        // Objects already handed out stay as they are; only later calls get a new instance.
        INSTANCES.remove(clazz);
    }
}
