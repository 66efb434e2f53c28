/*
 * Turns type-name strings into Class objects. loadClasses maps each name through loadClass.
 * loadClass trims the name, tries the nine primitive keywords via getPrimitiveClass, and peels
 * each trailing "[]" recursively to build array classes. Any other name goes to Class.forName
 * without running class initializers.
 */
package com.didi.security.wireless.env.hook.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public final class TypeResolver {

    private TypeResolver() {
    }

    /**
     * Load multiple named types. Returns an empty array when {@code names} is null.
     */
    public static Class<?>[] loadClasses(Iterable<String> names, ClassLoader classLoader) throws ClassNotFoundException {
        // A null iterable yields an empty array, but a null or empty element makes loadClass
        // throw, which aborts the whole batch.
        if (names == null) {
            return new Class<?>[0];
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            classes.add(loadClass(name, classLoader));
        }
        return classes.toArray(new Class<?>[0]);
    }

    /**
     * Load a named type using {@link ClassLoader}. Supports primitives and array notation like {@code "int[]"}.
     */
    public static Class<?> loadClass(String name, ClassLoader classLoader) throws ClassNotFoundException {
        if (name == null || name.length() == 0) {
            throw new ClassNotFoundException("empty type name");
        }
        String trimmed = name.trim();

        // Primitive types
        Class<?> primitive = getPrimitiveClass(trimmed);
        if (primitive != null) {
            return primitive;
        }

        // Arrays like String[] or byte[][]
        if (trimmed.endsWith("[]")) {
            // Each recursion strips one "[]": "byte[][]" loads "byte[]", which loads the primitive
            // byte. A zero-length instance of the component then gives the array class, here
            // byte[][].class.
            String componentName = trimmed.substring(0, trimmed.length() - 2);
            Class<?> componentClass = loadClass(componentName, classLoader);
            Class<?> arrayClass = Array.newInstance(componentClass, 0).getClass();
            return arrayClass;
        }

        // Normal class
        return Class.forName(trimmed, false, classLoader);
    }

    public static Class<?> getPrimitiveClass(String name) {
        // Matching is exact and case-sensitive. Any other string, including wrapper names such as
        // "Integer", returns null so the caller falls through to array or class lookup.
        switch (name) {
            case "boolean":
                return Boolean.TYPE;
            case "byte":
                return Byte.TYPE;
            case "char":
                return Character.TYPE;
            case "short":
                return Short.TYPE;
            case "int":
                return Integer.TYPE;
            case "long":
                return Long.TYPE;
            case "float":
                return Float.TYPE;
            case "double":
                return Double.TYPE;
            case "void":
                return Void.TYPE;
            default:
                return null;
        }
    }

}
