/*
 * Opaque pointer wrapper: constructing from a long stores it unchanged, the flag argument is
 * dropped, and getCPtr reads it back, yielding 0 for null.
 */
package com.didi.hawaii.mapsdkv2.jni;

public class SWIGTYPE_p_f_p_unsigned_char_int_int_int_p_void__Di__Bitmap {
  private transient long swigCPtr;

  public SWIGTYPE_p_f_p_unsigned_char_int_int_int_p_void__Di__Bitmap(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_p_unsigned_char_int_int_int_p_void__Di__Bitmap() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_f_p_unsigned_char_int_int_int_p_void__Di__Bitmap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
