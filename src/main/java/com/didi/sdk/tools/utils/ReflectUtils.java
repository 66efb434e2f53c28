package com.didi.sdk.tools.utils;

import java.lang.reflect.Field;

/**
 * Sets a field by name on an object, looking in its class and the classes above it.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /** Whether the field was found and set. */
    public static boolean setField(Object target, String fieldName, Object value) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return true;
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (IllegalAccessException e) {
                return false;
            }
        }
        return false;
    }
}
