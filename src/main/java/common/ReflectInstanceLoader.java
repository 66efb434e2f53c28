/*
 * Loads a class by name, through the given loader or Class.forName when the loader is null, and
 * returns an object of it. It first tries a static no-argument getInstance declared on that class
 * itself, and otherwise uses its declared no-argument constructor. The result is null when the
 * class is not found, when it is not assignable to a non-null baseClass, or when neither route
 * yields an object.
 */
package common;

import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * <p> 反射获取类的instance</p>
 */
public class ReflectInstanceLoader {
    @Nullable
    public static Object createInstance(@Nullable ClassLoader classLoader, String className, Class baseClass) {
        try {
            Class clazz;
            if (classLoader == null) {
                clazz = Class.forName(className);
            } else {
                clazz = classLoader.loadClass(className);
            }
            if (baseClass != null && !baseClass.isAssignableFrom(clazz)) {
                return null;
            }
            try {
                Method method = clazz.getDeclaredMethod("getInstance");
                if (Modifier.isStatic(method.getModifiers())) {
                    method.setAccessible(true);
                    Object instance = method.invoke(null);
                    if (instance != null) {
                        return instance;
                    }
                }
            } catch (Exception e) {
            }
            // Reached when getInstance is absent, is not static, throws or returns null;
            // setAccessible lets a private constructor be used too.
            try {
                Constructor constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception exp) {
                return null;
            }
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
