/*
 * Opaque native pointer holder with no ownership or cleanup; a null wrapper and the empty
 * constructor both yield pointer 0 from getCPtr.
 */
package com.didi.hawaii.mapsdkv2.jni;

public class SWIGTYPE_p_f_bool_p_void__void {
  private transient long swigCPtr;

  public SWIGTYPE_p_f_bool_p_void__void(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_bool_p_void__void() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_f_bool_p_void__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
