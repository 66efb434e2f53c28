/*
 * Finds a public no-argument method, inherited ones included, through getMethod and calls it on
 * target. It returns the method's boxed result, or null for a void method.
 */
package com.didichuxing.bigdata.dp.locsdk;

import java.lang.reflect.Method;

/**
 * Calls a public method without parameters by its name, for platform methods that the compile SDK
 * does not show.
 */
public class Reflect {

    public static Object invoke(Object target, String methodName) throws Exception {
        Method method = target.getClass().getMethod(methodName);
        return method.invoke(target);
    }
}
