/*
 * Maps string keys to processor classes and lazily turns each class into one cached instance per
 * key. register stores the class under the classes lock. get first checks the instance cache, then
 * builds an instance by class name through reflection and caches it under the instances lock.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.ReflectInstanceLoader;

import java.util.HashMap;

public class ProcessorRegistry {
    public static final HashMap<String, Processor> instances = new HashMap<>();
    public static final HashMap<String, Class<? extends Processor>> classes = new HashMap<>();

    /**
     * Replacing the class for a key keeps any instance already cached under that key, and get
     * keeps returning that instance.
     */
    public static void register(@NonNull String key, @NonNull Class<? extends Processor> processorClass) {
        synchronized (classes) {
            classes.put(key, processorClass);
        }
    }

    /**
     * 先查已缓存的实例，否则按注册的类创建实例并缓存。
     */
    @Nullable
    public static Processor get(String key) {
        synchronized (instances) {
            Processor instance = instances.get(key);
            if (instance != null) return instance;
        }
        synchronized (classes) {
            Class<? extends Processor> processorClass = classes.get(key);
            if (processorClass != null) {
                Processor instance = (Processor) ReflectInstanceLoader.createInstance(null, processorClass.getName(), Processor.class);
                // A failed creation caches nothing, so the next get for this key tries again.
                if (instance == null) return null;
                synchronized (instances) {
                    instances.put(key, instance);
                }
                return instance;
            }
        }
        return null;
    }
}
