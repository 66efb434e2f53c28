package com.didi.hawiinav.swig;

/**
 * Stand-in for a wrapper of the navigation engine's native struct RGDIVecEnlargeMap_t (the swig half that is not
 * here): only the pointer handling that the app's wrappers call.
 */
public class RGDIVecEnlargeMap_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGDIVecEnlargeMap_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDIVecEnlargeMap_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
