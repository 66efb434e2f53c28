/*
 * Keeps a native pointer as a plain long with no delete or finalize, so this class never releases
 * what it points to; getCPtr returns 0 for null.
 */
package com.didi.hawaii.mapsdkv2.jni;

public class SWIGTYPE_p_f_char32_t_int_r_float_p_void__Di__Bitmap {
  private transient long swigCPtr;

  public SWIGTYPE_p_f_char32_t_int_r_float_p_void__Di__Bitmap(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_char32_t_int_r_float_p_void__Di__Bitmap() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_f_char32_t_int_r_float_p_void__Di__Bitmap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
