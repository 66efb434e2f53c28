/*
 * resolve starts at the callback's runtime class; find walks its superclass before its interfaces,
 * depth first, carrying a map from each type's variables to their arguments, and the first path
 * reaching the target wins. A lambda's class lists its interface without arguments, so it yields
 * Object.
 */
package com.didi.sdk.foundation.net.biz;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * The type a callback object gives a generic type it implements or extends, such as Foo for
 * {@code NetRequestCallback} in {@code class A<X> implements NetRequestCallback<Foo>} or in
 * {@code new Adapter<Foo>() {}}, following the type variables of the classes between the two.
 * Object when the class does not say. The push center's DMC dispatcher reads its handlers' body
 * types with it too.
 */
public final class CallbackTypes {

    private CallbackTypes() {
    }

    public static Type resolve(Object callback, Class<?> target) {
        if (callback == null) {
            return Object.class;
        }
        Type found = find(callback.getClass(), target, new HashMap<TypeVariable<?>, Type>());
        // A variable left unbound, as with new A<Foo>() without a body, whose Foo is erased,
        // becomes Object too.
        return found == null || found instanceof TypeVariable ? Object.class : found;
    }

    private static Type find(Type type, Class<?> target, Map<TypeVariable<?>, Type> bindings) {
        Class<?> raw;
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            raw = (Class<?>) parameterized.getRawType();
            TypeVariable<?>[] variables = raw.getTypeParameters();
            Type[] arguments = parameterized.getActualTypeArguments();
            Map<TypeVariable<?>, Type> next = new HashMap<>();
            for (int i = 0; i < variables.length && i < arguments.length; i++) {
                Type argument = arguments[i];
                // Only an argument that is itself a bound variable is replaced; one such as
                // List<X> is kept as written.
                next.put(variables[i], argument instanceof TypeVariable && bindings.containsKey(argument)
                        ? bindings.get(argument) : argument);
            }
            if (raw == target) {
                // Only the first type argument is answered. For B extends A<Foo>, with A<X>
                // implementing the target with X, A<Foo> binds X to Foo and the target's first
                // variable then maps to Foo.
                return variables.length == 0 ? Object.class : next.get(variables[0]);
            }
            bindings = next;
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
            if (raw == target) {
                return Object.class;
            }
            // A plain class gives no arguments, so its supertypes start with no bindings.
            bindings = new HashMap<>();
        } else {
            return null;
        }
        if (raw.getGenericSuperclass() != null) {
            Type found = find(raw.getGenericSuperclass(), target, bindings);
            if (found != null) {
                return found;
            }
        }
        for (Type parent : raw.getGenericInterfaces()) {
            Type found = find(parent, target, bindings);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
