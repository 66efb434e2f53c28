package com.didi.hawiinav.swig;

/**
 * Stand-in for the navigation engine's opaque native pointer type SWIGTYPE_p_unsigned_long_long (swig half that is not
 * here): it only carries the pointer.
 */
public class SWIGTYPE_p_unsigned_long_long {
  private transient long swigCPtr;

  public SWIGTYPE_p_unsigned_long_long(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_unsigned_long_long() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_unsigned_long_long obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
