/*
 * Creates an object from a class name at run time, preferring a constructor that takes a Context
 * and falling back to one with no parameters.
 */
package com.peltelin.driver.util;

import android.content.Context;

import java.lang.reflect.Constructor;

/**
 * Creates an object of a class named at run time: through its constructor that takes a Context when
 * it has one, else through the one without parameters.
 */
public class ReflectUtil {

    public static Object newInstance(Context context, String className) throws Exception {
        Class<?> clazz = Class.forName(className);
        // setAccessible lets private constructors be used. Only a missing Context constructor
        // reaches the catch; ClassNotFoundException and constructor failures go to the caller.
        try {
            Constructor<?> withContext = clazz.getDeclaredConstructor(Context.class);
            withContext.setAccessible(true);
            return withContext.newInstance(context);
        } catch (NoSuchMethodException e) {
            // When neither constructor exists, this throws NoSuchMethodException to the caller.
            Constructor<?> plain = clazz.getDeclaredConstructor();
            plain.setAccessible(true);
            return plain.newInstance();
        }
    }
}
