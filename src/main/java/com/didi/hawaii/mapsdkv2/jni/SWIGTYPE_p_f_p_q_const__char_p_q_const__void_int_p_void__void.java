/*
 * Holds a native pointer value for passing through the bridge without owning it; the empty
 * constructor sets 0, matching what getCPtr returns for a null wrapper.
 */
package com.didi.hawaii.mapsdkv2.jni;

public class SWIGTYPE_p_f_p_q_const__char_p_q_const__void_int_p_void__void {
  private transient long swigCPtr;

  public SWIGTYPE_p_f_p_q_const__char_p_q_const__void_int_p_void__void(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_p_q_const__char_p_q_const__void_int_p_void__void() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_f_p_q_const__char_p_q_const__void_int_p_void__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
