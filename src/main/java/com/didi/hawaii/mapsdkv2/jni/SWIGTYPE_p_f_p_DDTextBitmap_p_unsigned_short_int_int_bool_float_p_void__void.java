/*
 * Typed holder for an opaque native pointer so bridge methods can accept and return it; it never
 * releases the pointer, and getCPtr gives 0 for null.
 */
package com.didi.hawaii.mapsdkv2.jni;

public class SWIGTYPE_p_f_p_DDTextBitmap_p_unsigned_short_int_int_bool_float_p_void__void {
  private transient long swigCPtr;

  public SWIGTYPE_p_f_p_DDTextBitmap_p_unsigned_short_int_int_bool_float_p_void__void(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_p_DDTextBitmap_p_unsigned_short_int_int_bool_float_p_void__void() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_f_p_DDTextBitmap_p_unsigned_short_int_int_bool_float_p_void__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
