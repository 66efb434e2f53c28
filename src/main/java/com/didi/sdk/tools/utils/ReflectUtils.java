/*
 * Hands the whole lookup to ToastUtil.setFieldReflect and returns its boolean unchanged.
 */
package com.didi.sdk.tools.utils;

import com.peltelin.driver.util.ToastUtil;

/**
 * Sets a field by name on an object, looking in its class and the classes above it.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /** Whether the field was found and set (ToastUtil.setFieldReflect). */
    public static boolean setField(Object target, String fieldName, Object value) {
        return ToastUtil.setFieldReflect(target, fieldName, value);
    }
}
