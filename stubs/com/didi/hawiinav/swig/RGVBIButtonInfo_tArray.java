package com.didi.hawiinav.swig;

/**
 * Stand-in for a wrapper of the navigation engine's native array of RGVBIButtonInfo_t (a counted C array read through a pointer to its first item) (the swig half that is not
 * here): the pointer handling and the members that the app's wrappers call.
 */
public class RGVBIButtonInfo_tArray {
  private transient long swigCPtr;

  public RGVBIButtonInfo_tArray(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  /**
   * SWIG reuses the pointer; this stub's JNI builds a one-slot array around it, so getitem(1)
   * throws.
   */
  public static RGVBIButtonInfo_tArray frompointer(RGVBIButtonInfo_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGVBIButtonInfo_tArray_frompointer(RGVBIButtonInfo_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGVBIButtonInfo_tArray(cPtr, false);
  }

  public RGVBIButtonInfo_t getitem(int index) {
    return new RGVBIButtonInfo_t(swig_hawiinav_didiJNI.RGVBIButtonInfo_tArray_getitem(swigCPtr, this, index), false);
  }
}
