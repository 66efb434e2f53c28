/*
 * Declares two static native entry points whose bodies live in native code; @Keep keeps the class
 * and ChooseJvm from being renamed or stripped.
 */
package com.didi.security;

import androidx.annotation.Keep;

@Keep
public class NativeEngine {
    @Keep
    public static native Object[] ChooseJvm(Class<?> cls);

    public static native String[] getAllClass(String[] first, String[] second, int firstFlag, int secondFlag);
}
