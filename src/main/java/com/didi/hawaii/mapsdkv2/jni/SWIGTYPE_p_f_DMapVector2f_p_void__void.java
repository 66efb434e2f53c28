/*
 * Carries an opaque native pointer between bridge calls; the boolean argument is ignored, the
 * empty constructor holds 0, and getCPtr maps null to 0.
 */
package com.didi.hawaii.mapsdkv2.jni;

public class SWIGTYPE_p_f_DMapVector2f_p_void__void {
  private transient long swigCPtr;

  public SWIGTYPE_p_f_DMapVector2f_p_void__void(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_DMapVector2f_p_void__void() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_f_DMapVector2f_p_void__void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
