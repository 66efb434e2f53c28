/*
 * Copies count bytes from a native unsigned-char pointer into a new Java byte array through a
 * native call.
 */
package com.didi.hawiinav.route.search;

import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_char;

public class NaviGuideOriginData extends SWIGTYPE_p_unsigned_char {
    public NaviGuideOriginData() {
    }

    public static native void copyDataFromNative(long ptr, int count, byte[] dest);

    /**
     * Returns null for a null pointer. A negative count throws NegativeArraySizeException before
     * any native call.
     */
    public static byte[] readBytes(SWIGTYPE_p_unsigned_char pointer, int count) {
        if (pointer != null) {
            long ptr = SWIGTYPE_p_unsigned_char.getCPtr(pointer);
            byte[] data = new byte[count];
            copyDataFromNative(ptr, count, data);
            return data;
        }
        return null;
    }
}
