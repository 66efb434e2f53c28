package com.didi.hawiinav.swig;

/**
 * Stand-in for a wrapper of the navigation engine's native struct RGEventCheckTiming_t (the swig half that is not
 * here): only the pointer handling that the app's wrappers call.
 */
public class RGEventCheckTiming_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGEventCheckTiming_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGEventCheckTiming_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
