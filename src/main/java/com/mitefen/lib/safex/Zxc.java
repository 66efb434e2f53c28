/*
 * Declares only static native entry points, whose behaviour lives in native code. Callers invoke
 * them directly without an instance, and the Java side adds no checks or conversion around the
 * arguments.
 */
package com.mitefen.lib.safex;

import java.lang.reflect.Member;
import java.util.List;

public class Zxc {

    public static native boolean s9t0();
    public static native boolean u1v2(String name, int flag);
    
    public static native long c4d5(Member member);
    public static native String g8h9(long hashCode);
    
    public static native void k2l3(String first, String second, String[] inz);
    
    public static native List<String> m3n4(String offset, List<String> classLoaders);
    public static native List<String> a1b2(List<String> classList);
    public static native int m4n3(String[] maps, String[] fds, String[] processes, int size);
}
