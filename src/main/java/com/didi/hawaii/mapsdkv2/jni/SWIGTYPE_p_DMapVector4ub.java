/*
 * Holds an opaque native pointer without owning or releasing it; getCPtr maps a null wrapper to 0.
 */
package com.didi.hawaii.mapsdkv2.jni;

public class SWIGTYPE_p_DMapVector4ub {
  private transient long swigCPtr;

  public SWIGTYPE_p_DMapVector4ub(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_DMapVector4ub() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_DMapVector4ub obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
