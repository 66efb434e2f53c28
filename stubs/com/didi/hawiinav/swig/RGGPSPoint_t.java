package com.didi.hawiinav.swig;

/**
 * Stand-in for the navigation engine's native struct RGGPSPoint_t (swig half that is not
 * here): it only carries the pointer.
 */
public class RGGPSPoint_t {
  private transient long swigCPtr;

  public RGGPSPoint_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public RGGPSPoint_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(RGGPSPoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
