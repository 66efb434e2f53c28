package com.didi.hawiinav.swig;

/**
 * Stand-in for the navigation engine's opaque native pointer type SWIGTYPE_p_void (swig half that is not
 * here): nothing here makes one from a native pointer, so it carries none.
 */
public class SWIGTYPE_p_void {
  private transient long swigCPtr;

  protected SWIGTYPE_p_void() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
