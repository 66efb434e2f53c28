/*
 * Reduces a reflected generic type to the class that stands for it at run time, recursing through
 * parameterized, array and wildcard types.
 */
package com.didichuxing.foundation.util;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * The class behind a generic type (the net layer finds the type with CallbackTypes).
 */
public final class TypeResolver {
    private TypeResolver() {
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
            // A zero-length array of the resolved component yields its array class, so
            // List<String>[] becomes List[].class.
            return java.lang.reflect.Array.newInstance(component, 0).getClass();
        }
        if (type instanceof WildcardType) {
            // Only the first upper bound counts: ? super X gives Object and ? extends Number gives
            // Number. Type variables fall through to Object.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }
}
