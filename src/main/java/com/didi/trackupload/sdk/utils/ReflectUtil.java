/*
 * Wraps Java reflection so that reading or writing a field, finding a method or invoking one never
 * throws an Exception. Each failure is caught and becomes a no-op for setters, null for object
 * results, or the caller's default for typed results. The Public variants use getField and
 * getMethod, which see public members including inherited ones. The Declared variants use
 * getDeclaredField and getDeclaredMethod, which see members of any access declared by clazz itself
 * but not inherited ones, and they call setAccessible first. Name-based method lookups derive
 * parameter types from the call arguments through getParamTypes, so a method is found only when
 * its declared types match those derived types exactly.
 */
package com.didi.trackupload.sdk.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {
    public ReflectUtil() {
    }

    /**
     * Pass null as target for a static field; a missing field or a value of the wrong type leaves
     * the field unchanged.
     */
    public static void setPublicObject(Class<?> clazz, Object target, String name, Object value) {
        try {
            clazz.getField(name).set(target, value);
        } catch (Exception e) {
        }
    }

    /**
     * Declared lookup does not search superclasses, so clazz must be the class that declares the
     * field; a subclass's Class will not find a private field of its parent.
     */
    public static void setDeclaredField(Class<?> clazz, Object target, String name, Object value) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (Exception e) {
        }
    }

    /**
     * Returns null both on failure and when the field holds null, so callers cannot tell the two
     * apart.
     */
    public static Object getDeclaredField(Class<?> clazz, Object target, String name) {
        Object result = null;

        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            result = field.get(target);
        } catch (Exception e) {
        }

        return result;
    }

    public static void setPublicString(Class<?> clazz, Object target, String name, String value) {
        try {
            clazz.getField(name).set(target, value);
        } catch (Exception e) {
        }

    }

    /**
     * A field holding null yields null rather than defaultValue; a non-String value fails the cast
     * and yields defaultValue.
     */
    public static String getPublicString(Class<?> clazz, Object target, String name, String defaultValue) {
        try {
            defaultValue = (String)clazz.getField(name).get(target);
        } catch (Exception e) {
        }

        return defaultValue;
    }

    public static void setDeclaredString(Class<?> clazz, Object target, String name, String value) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (Exception e) {
        }

    }

    public static String getDeclaredString(Class<?> clazz, Object target, String name, String defaultValue) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            defaultValue = (String)field.get(target);
        } catch (Exception e) {
        }

        return defaultValue;
    }

    public static void setPublicInt(Class<?> clazz, Object target, String name, int value) {
        try {
            clazz.getField(name).setInt(target, value);
        } catch (Exception e) {
        }

    }

    /**
     * Field.getInt also reads byte, short and char fields by widening, but a long or boxed Integer
     * field throws and yields defaultValue.
     */
    public static int getPublicInt(Class<?> clazz, Object target, String name, int defaultValue) {
        try {
            defaultValue = clazz.getField(name).getInt(target);
        } catch (Exception e) {
        }

        return defaultValue;
    }

    public static void setPublicBoolean(Class<?> clazz, Object target, String name, boolean value) {
        try {
            clazz.getField(name).setBoolean(target, value);
        } catch (Exception e) {
        }

    }

    /**
     * getBoolean accepts only a primitive boolean field; a Boolean field throws and defaultValue
     * is returned.
     */
    public static boolean getPublicBoolean(Class<?> clazz, Object target, String name, boolean defaultValue) {
        try {
            defaultValue = clazz.getField(name).getBoolean(target);
        } catch (Exception e) {
        }

        return defaultValue;
    }

    public static Object getPublicObject(Class<?> clazz, Object target, String name) {
        Object result = null;

        try {
            result = clazz.getField(name).get(target);
        } catch (Exception e) {
        }

        return result;
    }

    public static void setDeclaredInt(Class<?> clazz, Object target, String name, int value) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(target, value);
        } catch (Exception e) {
        }

    }

    public static int getDeclaredInt(Class<?> clazz, Object target, String name, int defaultValue) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            defaultValue = field.getInt(target);
        } catch (Exception e) {
        }

        return defaultValue;
    }

    public static void setDeclaredBoolean(Class<?> clazz, Object target, String name, boolean value) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(target, value);
        } catch (Exception e) {
        }

    }

    public static boolean getDeclaredBoolean(Class<?> clazz, Object target, String name, boolean defaultValue) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            defaultValue = field.getBoolean(target);
        } catch (Exception e) {
        }

        return defaultValue;
    }

    public static void setPublicLong(Class<?> clazz, Object target, String name, long value) {
        try {
            clazz.getField(name).setLong(target, value);
        } catch (Exception e) {
        }

    }

    /**
     * getLong widens byte, short, char and int fields to long; float, double, boolean and boxed
     * fields yield defaultValue.
     */
    public static long getPublicLong(Class<?> clazz, Object target, String name, long defaultValue) {
        try {
            defaultValue = clazz.getField(name).getLong(target);
        } catch (Exception e) {
        }

        return defaultValue;
    }

    public static void setDeclaredLong(Class<?> clazz, Object target, String name, long value) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            field.setLong(target, value);
        } catch (Exception e) {
        }

    }

    public static long getDeclaredLong(Class<?> clazz, Object target, String name, long defaultValue) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            defaultValue = field.getLong(target);
        } catch (Exception e) {
        }

        return defaultValue;
    }

    /**
     * For args ("id", 7, null) the lookup types are String, int and Object, so m(String, int,
     * Object) matches but m(CharSequence, Integer, String) does not. With no args the types are
     * null, which getMethod treats as an empty list, so it finds the no-argument overload. Returns
     * null when nothing matches.
     */
    public static Method findPublicMethod(Class<?> clazz, String name, Object... args) {
        Method method = null;

        try {
            Class[] paramTypes = getParamTypes(args);
            if (paramTypes != null) {
                method = clazz.getMethod(name, paramTypes);
            } else {
                method = clazz.getMethod(name, (Class[])null);
            }
        } catch (Exception e) {
        }

        return method;
    }

    /**
     * Uses the given types as they are, which allows wrapper or supertype parameters that
     * argument-based lookup cannot express.
     */
    public static Method findPublicMethodByTypes(Class<?> clazz, String name, Class<?>... paramTypes) {
        Method method = null;

        try {
            method = clazz.getMethod(name, paramTypes);
        } catch (Exception e) {
        }

        return method;
    }

    public static Method findDeclaredMethod(Class<?> clazz, String name, Object... args) {
        Method method = null;

        try {
            Class[] paramTypes = getParamTypes(args);
            if (paramTypes != null) {
                method = clazz.getDeclaredMethod(name, paramTypes);
            } else {
                method = clazz.getDeclaredMethod(name, (Class[])null);
            }

            if (method != null) {
                // Made accessible here so the Declared invoke helpers can call private methods
                // without a second step.
                method.setAccessible(true);
            }
        } catch (Exception e) {
        }

        return method;
    }

    public static Method findDeclaredMethodByTypes(Class<?> clazz, String name, Class<?>... paramTypes) {
        Method method = null;

        try {
            method = clazz.getDeclaredMethod(name, paramTypes);
            if (method != null) {
                method.setAccessible(true);
            }
        } catch (Exception e) {
        }

        return method;
    }

    /**
     * A null method or any exception from invoke, including one thrown by the invoked method
     * itself, yields null; a void method also yields null.
     */
    public static Object invokeWithMethod(Class<?> clazz, Object target, Method method, Object... args) {
        Object result = null;
        if (method != null) {
            try {
                result = method.invoke(target, args);
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * The same args both select the overload and are passed to invoke; pass null target for a
     * static method.
     */
    public static Object invokePublicObjectMethod(Class<?> clazz, Object target, String name, Object... args) {
        Object result = null;

        try {
            Method method = findPublicMethod(clazz, name, args);
            if (method != null) {
                result = method.invoke(target, args);
            }
        } catch (Exception e) {
        }

        return result;
    }

    public static String invokePublicString(Class<?> clazz, Object target, String name, String defaultValue, Object... args) {
        try {
            Method method = findPublicMethod(clazz, name, args);
            if (method != null) {
                // A method returning another type fails the cast and leaves defaultValue; a null
                // return is kept as null.
                defaultValue = (String)method.invoke(target, args);
            }
        } catch (Exception e) {
        }

        return defaultValue;
    }

    public static String invokeDeclaredString(Class<?> clazz, Object target, String name, String defaultValue, Object... args) {
        try {
            Method method = findDeclaredMethod(clazz, name, args);
            if (method != null) {
                defaultValue = (String)method.invoke(target, args);
            }
        } catch (Exception e) {
        }

        return defaultValue;
    }

    /**
     * Unlike invokeWithMethod, this makes the method accessible first, so a Method for a private
     * member can be called.
     */
    public static Object invokeDeclaredWithMethod(Class<?> clazz, Object target, Method method, Object... args) {
        Object result = null;
        if (method != null) {
            try {
                method.setAccessible(true);
                result = method.invoke(target, args);
            } catch (Exception e) {
            }
        }

        return result;
    }

    public static Object invokeDeclaredObjectMethod(Class<?> clazz, Object target, String name, Object... args) {
        Object result = null;

        try {
            Method method = findDeclaredMethod(clazz, name, args);
            if (method != null) {
                result = method.invoke(target, args);
            }
        } catch (Exception e) {
        }

        return result;
    }

    public static boolean invokePublicBoolean(Class<?> clazz, Object target, String name, boolean defaultValue, Object... args) {
        try {
            Method method = findPublicMethod(clazz, name, args);
            if (method != null) {
                // A null return, as from a void method, fails unboxing with a NullPointerException
                // that is caught, so defaultValue is returned.
                defaultValue = (Boolean)method.invoke(target, args);
            }
        } catch (Exception e) {
        }

        return defaultValue;
    }

    public static boolean invokeDeclaredBoolean(Class<?> clazz, Object target, String name, boolean defaultValue, Object... args) {
        try {
            Method method = findDeclaredMethod(clazz, name, args);
            if (method != null) {
                defaultValue = (Boolean)method.invoke(target, args);
            }
        } catch (Exception e) {
            // The only helper here that prints the failure's stack trace before returning
            // defaultValue.
            e.printStackTrace();
        }

        return defaultValue;
    }

    public static int invokePublicInt(Class<?> clazz, Object target, String name, int defaultValue, Object... args) {
        try {
            Method method = findPublicMethod(clazz, name, args);
            if (method != null) {
                // Requires an Integer result; a method returning long or short fails the cast and
                // yields defaultValue.
                defaultValue = (Integer)method.invoke(target, args);
            }
        } catch (Exception e) {
        }

        return defaultValue;
    }

    public static int invokeDeclaredInt(Class<?> clazz, Object target, String name, int defaultValue, Object... args) {
        try {
            Method method = findDeclaredMethod(clazz, name, args);
            if (method != null) {
                defaultValue = (Integer)method.invoke(target, args);
            }
        } catch (Exception e) {
        }

        return defaultValue;
    }

    /**
     * Builds parameter types from the arguments: boxed Boolean, Integer and Long map to their
     * primitive types, null arguments map to Object. Returns null for no arguments.
     */
    public static Class<?>[] getParamTypes(Object... args) {
        Object types = null;
        if (args != null && args.length > 0) {
            int length = args.length;
            types = new Class[args.length];
            if (length > 0) {
                for(int i = 0; i != length; ++i) {
                    Object arg = args[i];
                    if (arg != null) {
                        // Wrappers other than Boolean, Integer and Long, such as Double or Short,
                        // keep their wrapper class, so they match only wrapper-typed parameters,
                        // not double or short ones.
                        Class type = arg.getClass();
                        if (arg != null && arg instanceof Boolean) {
                            type = Boolean.TYPE;
                        } else if (arg != null && arg instanceof Integer) {
                            type = Integer.TYPE;
                        } else if (arg != null && arg instanceof Long) {
                            type = Long.TYPE;
                        }

                        ((Class[])types)[i] = type;
                    } else {
                        ((Class[])types)[i] = Object.class;
                    }
                }
            }
        }

        // Null when args is null or empty, which the find methods pass on to mean a no-argument
        // method.
        return (Class[])types;
    }

    /**
     * Class.forName initializes the class and resolves it with this class's loader. A missing
     * class returns null, while errors such as a failing static initializer are not caught.
     */
    public static Class<?> loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (Exception e) {
            return null;
        }
    }
}
