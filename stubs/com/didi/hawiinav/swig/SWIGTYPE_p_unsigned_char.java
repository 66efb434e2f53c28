package com.didi.hawiinav.swig;

/**
 * Stand-in for the navigation engine's opaque native pointer type SWIGTYPE_p_unsigned_char (swig half that is not
 * here): it only carries the pointer.
 */
public class SWIGTYPE_p_unsigned_char {
  private transient long swigCPtr;

  public SWIGTYPE_p_unsigned_char(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_unsigned_char() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_unsigned_char obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
