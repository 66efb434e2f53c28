package com.didi.hawiinav.swig;

/**
 * Stand-in for a wrapper of the navigation engine's native struct RGMapRoutePoint_t (the swig half that is not
 * here): only the pointer handling that the app's wrappers call.
 */
public class RGMapRoutePoint_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGMapRoutePoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGMapRoutePoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
