/*
 * Wraps a bare native address with no ownership or freeing; getCPtr gives 0 for null, and the
 * no-argument constructor holds 0.
 */
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p__RGReasonForUnreasonableLinkAttr {
  private transient long swigCPtr;

  public SWIGTYPE_p_p__RGReasonForUnreasonableLinkAttr(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_p__RGReasonForUnreasonableLinkAttr() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_p__RGReasonForUnreasonableLinkAttr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
