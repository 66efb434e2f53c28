/*
 * Java handle onto a native array of RGDITrafficLightShowSts_t elements, read and written by index
 * through JNI. The sized constructor allocates and owns the array. frompointer and cast move
 * between an element pointer and the array view without taking ownership.
 */
package com.didi.hawiinav.swig;

public class RGDITrafficLightShowSts_tArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGDITrafficLightShowSts_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDITrafficLightShowSts_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITrafficLightShowSts_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGDITrafficLightShowSts_tArray(int nelements) {
    // The resulting object owns the allocation and frees it once, on delete() or finalization.
    this(swig_hawiinav_didiJNI.new_RGDITrafficLightShowSts_tArray(nelements), true);
  }

  public static RGDITrafficLightShowSts_tArray frompointer(RGDITrafficLightShowSts_t t) {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficLightShowSts_tArray_frompointer(RGDITrafficLightShowSts_t.getCPtr(t), t);
    // Wraps an existing element pointer without ownership, so deleting this array view never frees
    // that memory.
    return (cPtr == 0) ? null : new RGDITrafficLightShowSts_tArray(cPtr, false);
  }

  public RGDITrafficLightShowSts_t cast() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficLightShowSts_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDITrafficLightShowSts_t(cPtr, false);
  }

  public RGDITrafficLightShowSts_t getitem(int index) {
    // The element wrapper is created as owning (true), so its native memory is freed when it is
    // deleted or finalized. No range check on index is made on the Java side, so callers must keep
    // it within the allocated element count.
    return new RGDITrafficLightShowSts_t(swig_hawiinav_didiJNI.RGDITrafficLightShowSts_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGDITrafficLightShowSts_t value) {
    // getCPtr passes pointer 0 when value is null.
    swig_hawiinav_didiJNI.RGDITrafficLightShowSts_tArray_setitem(swigCPtr, this, index, RGDITrafficLightShowSts_t.getCPtr(value), value);
  }

}
