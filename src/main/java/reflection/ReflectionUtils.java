/*
 * Calls Class.getDeclaredField through a Method, so only fields declared on cls itself are found;
 * a missing one arrives wrapped in InvocationTargetException.
 */
package reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Field lookup through Class.getDeclaredField called by reflection, so that fields of framework
 * classes can be read on Android 9 and later.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    public static Field getField(Class<?> cls, String name) throws ReflectiveOperationException {
        Method getDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
        return (Field) getDeclaredField.invoke(cls, name);
    }
}
