/*
 * Wraps a native array of EnlargeCodeInfo_t using the same address-plus-ownership scheme. The size
 * constructor allocates an owned array. frompointer and cast return non-owning views, and their
 * delete only clears the address and frees nothing.
 */
package com.didi.hawiinav.swig;

public class EnlargeCodeInfo_tArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public EnlargeCodeInfo_tArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(EnlargeCodeInfo_tArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_EnlargeCodeInfo_tArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  /**
   * The index must lie inside the native array. The returned wrapper is marked as owning, so
   * deleting it frees its own native struct.
   */
  public EnlargeCodeInfo_t getitem(int index) {
    return new EnlargeCodeInfo_t(swig_hawiinav_didiJNI.EnlargeCodeInfo_tArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, EnlargeCodeInfo_t value) {
    swig_hawiinav_didiJNI.EnlargeCodeInfo_tArray_setitem(swigCPtr, this, index, EnlargeCodeInfo_t.getCPtr(value), value);
  }

  public EnlargeCodeInfo_tArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_EnlargeCodeInfo_tArray(nelements), true);
  }

  /**
   * Reads existing memory as an array without taking ownership. A zero address gives null.
   */
  public static EnlargeCodeInfo_tArray frompointer(EnlargeCodeInfo_t t) {
    long cPtr = swig_hawiinav_didiJNI.EnlargeCodeInfo_tArray_frompointer(EnlargeCodeInfo_t.getCPtr(t), t);
    return (cPtr == 0) ? null : new EnlargeCodeInfo_tArray(cPtr, false);
  }

  public EnlargeCodeInfo_t cast() {
    long cPtr = swig_hawiinav_didiJNI.EnlargeCodeInfo_tArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new EnlargeCodeInfo_t(cPtr, false);
  }

}
