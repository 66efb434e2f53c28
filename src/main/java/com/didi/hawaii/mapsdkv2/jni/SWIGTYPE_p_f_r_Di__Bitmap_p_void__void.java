/*
 * Typed carrier for an opaque native pointer; nothing here frees it, and getCPtr maps a null
 * reference to pointer 0.
 */
package com.didi.hawaii.mapsdkv2.jni;

public class SWIGTYPE_p_f_r_Di__Bitmap_p_void__void {
  private transient long swigCPtr;

  public SWIGTYPE_p_f_r_Di__Bitmap_p_void__void(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_r_Di__Bitmap_p_void__void() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_f_r_Di__Bitmap_p_void__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
