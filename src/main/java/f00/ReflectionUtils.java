/*
 * Thin wrappers over java.lang.reflect that look up a declared field, method or constructor, force
 * it accessible, and then read, write, call or construct with it. Every lookup or access failure
 * reaches the caller as a checked exception.
 */
package f00;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {
    /**
     * getDeclaredField sees only fields declared on cls itself, so a field inherited from a
     * superclass throws NoSuchFieldException.
     */
    public static Object getField(Class<?> cls, String fieldName, Object target) throws Exception {
        Field declaredField = cls.getDeclaredField(fieldName);
        declaredField.setAccessible(true);
        return declaredField.get(target);
    }

    /**
     * Class.forName initializes the named class first, and Field.get ignores target for a static
     * field, so null works there.
     */
    public static Object getStaticField(String className, String fieldName, Object target) throws Exception {
        Field declaredField = Class.forName(className).getDeclaredField(fieldName);
        declaredField.setAccessible(true);
        return declaredField.get(target);
    }

    /**
     * An exception thrown by the invoked method arrives wrapped in InvocationTargetException, and
     * target may be null only for a static method.
     */
    public static Object invokeMethod(Class<?> cls, Object target, String methodName, Class[] parameterTypes, Object[] args) throws Exception {
        Method declaredMethod = cls.getDeclaredMethod(methodName, parameterTypes);
        declaredMethod.setAccessible(true);
        return declaredMethod.invoke(target, args);
    }

    /**
     * An exception thrown by the constructor likewise arrives wrapped in
     * InvocationTargetException.
     */
    public static Object newInstance(Class<?> cls, Class[] parameterTypes, Object[] args) throws Exception {
        Constructor<?> declaredConstructor = cls.getDeclaredConstructor(parameterTypes);
        declaredConstructor.setAccessible(true);
        return declaredConstructor.newInstance(args);
    }

    /**
     * Field.set still throws IllegalAccessException for a static final field even after
     * setAccessible(true).
     */
    public static void setStaticField(String className, String fieldName, Object target, Object value) throws Exception {
        Field declaredField = Class.forName(className).getDeclaredField(fieldName);
        declaredField.setAccessible(true);
        declaredField.set(target, value);
    }
}
