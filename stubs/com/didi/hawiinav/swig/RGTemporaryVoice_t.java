package com.didi.hawiinav.swig;

/**
 * Stand-in for the navigation engine's native struct RGTemporaryVoice_t (swig half that is not
 * here): it only carries the pointer.
 */
public class RGTemporaryVoice_t {
  private transient long swigCPtr;

  public RGTemporaryVoice_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public RGTemporaryVoice_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(RGTemporaryVoice_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
