package com.didichuxing.foundation.util;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Finds the type that an object's class gives its generic parent, such as Foo in
 * {@code new Callback<Foo>() {}}. Object when the class gives none.
 */
public final class TypeResolver {
    private TypeResolver() {
    }

    public static Type resolveTypeArgument(Object instance) {
        if (instance == null) {
            return Object.class;
        }
        Deque<Type> queue = new ArrayDeque<>();
        queue.add(instance.getClass());
        while (!queue.isEmpty()) {
            Type t = queue.poll();
            if (t instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) {
                    return arg;
                }
                t = ((ParameterizedType) t).getRawType();
            }
            if (t instanceof Class) {
                Class<?> c = (Class<?>) t;
                if (c.getGenericSuperclass() != null) {
                    queue.add(c.getGenericSuperclass());
                }
                for (Type i : c.getGenericInterfaces()) {
                    queue.add(i);
                }
            }
        }
        return Object.class;
    }

    public static Class<?> getRawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return getRawType(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            Class<?> component = getRawType(((GenericArrayType) type).getGenericComponentType());
            return java.lang.reflect.Array.newInstance(component, 0).getClass();
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }
}
