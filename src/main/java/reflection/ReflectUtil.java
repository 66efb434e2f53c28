/*
 * Looks up a public method by name and types and calls it with a null receiver, so only static
 * methods succeed.
 */
package reflection;

import java.lang.reflect.Method;

/**
 * Calls a static method by name, for modules that use an SDK only when it is there.
 */
public final class ReflectUtil {
    private ReflectUtil() {
    }

    /**
     * Invokes the static method of cls with the given parameter types and arguments (null for
     * none) and returns its result; a missing method or a failed call gives null.
     */
    public static Object invoke(Class<?> cls, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = cls.getMethod(methodName, parameterTypes == null ? new Class<?>[0] : parameterTypes);
            return method.invoke(null, args == null ? new Object[0] : args);
        } catch (Exception e) {
            // A method that returns null or void also gives null, so a null result alone does not
            // tell failure from success.
            return null;
        }
    }
}
