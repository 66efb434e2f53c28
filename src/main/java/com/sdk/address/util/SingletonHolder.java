/*
 * Keeps one lazily created instance per class in a process-wide map, built through the class's
 * no-argument constructor even when that constructor is private. destroy empties the map, after
 * which getInstance builds fresh instances.
 */
package com.sdk.address.util;

import androidx.annotation.Keep;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class SingletonHolder {
    private static final ConcurrentHashMap<Class<?>, Object> INSTANCE_MAP = new ConcurrentHashMap<>();

    /**
     * 用于释放缓存的单例对象
     */
    public static void destroy() {
        INSTANCE_MAP.clear();
    }

    /**
     * 为一个class创建单例对象并返回（如果对象已被创建，返回已缓存的那一份）
     * 并发安全，如果某一个线程正在创建对象，另一个线程请求同一个class，则另一个线程将等到前一个线程创建完对象，取得前一个线程创建的对象
     * 要求：被传入的class要有无参构造器
     */
    public static <T> T getInstance(Class<T> clazz) {
        Object object = INSTANCE_MAP.get(clazz);
        if (object != null) {
            return (T) object;
        } else {
            // Locking on the Class object and re-reading the map means two threads racing for the
            // same class get one instance, while different classes do not block each other.
            synchronized (clazz) {
                object = INSTANCE_MAP.get(clazz);
                if (object == null) {
                    // If the constructor is missing or throws, nothing is cached and null is
                    // returned, so the next call tries again.
                    try {
                        Constructor<T> constructor = clazz.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        object = constructor.newInstance();
                        INSTANCE_MAP.put(clazz, object);
                    } catch (Exception ignored) {
                    }
                    return (T) object;
                } else {
                    return (T) object;
                }
            }
        }
    }
}
