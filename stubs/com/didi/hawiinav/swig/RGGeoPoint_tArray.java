package com.didi.hawiinav.swig;

/**
 * Stand-in for a wrapper of the navigation engine's native array of RGGeoPoint_t (a counted C array read through a pointer to its first item) (the swig half that is not
 * here): the pointer handling and the members that the app's wrappers call.
 */
public class RGGeoPoint_tArray {
  private transient long swigCPtr;

  public RGGeoPoint_tArray(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  public static RGGeoPoint_tArray frompointer(RGGeoPoint_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGGeoPoint_tArray_frompointer(RGGeoPoint_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGGeoPoint_tArray(cPtr, false);
  }

  public RGGeoPoint_t getitem(int index) {
    return new RGGeoPoint_t(swig_hawiinav_didiJNI.RGGeoPoint_tArray_getitem(swigCPtr, this, index), false);
  }
}
