/*
 * Wraps an opaque native pointer in its own type so it cannot be passed where another pointer
 * holder is expected; no cleanup is done and getCPtr turns null into 0.
 */
package com.didi.hawaii.mapsdkv2.jni;

public class SWIGTYPE_p_f_p_q_const__char_int_p_float_p_float_p_float_p_void__p_DDBitmap {
  private transient long swigCPtr;

  public SWIGTYPE_p_f_p_q_const__char_int_p_float_p_float_p_float_p_void__p_DDBitmap(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_p_q_const__char_int_p_float_p_float_p_float_p_void__p_DDBitmap() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_f_p_q_const__char_int_p_float_p_float_p_float_p_void__p_DDBitmap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
