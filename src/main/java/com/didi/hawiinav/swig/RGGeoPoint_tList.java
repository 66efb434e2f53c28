/*
 * Wraps a native growable list of geo points with vector-style calls: size, capacity, reserve,
 * clear, add, and indexed get and set. Every call forwards the list address together with this
 * object. Elements cross the boundary as addresses of RGGeoPoint_t wrappers, not as Java copies.
 */
package com.didi.hawiinav.swig;

public class RGGeoPoint_tList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGGeoPoint_tList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGGeoPoint_tList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGGeoPoint_tList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGGeoPoint_tList() {
    this(swig_hawiinav_didiJNI.new_RGGeoPoint_tList__SWIG_0(), true);
  }

  /**
   * Creates a list from a count n passed to native code, and the native side decides what the n
   * entries hold.
   */
  public RGGeoPoint_tList(long n) {
    this(swig_hawiinav_didiJNI.new_RGGeoPoint_tList__SWIG_1(n), true);
  }

  public long size() {
    return swig_hawiinav_didiJNI.RGGeoPoint_tList_size(swigCPtr, this);
  }

  public long capacity() {
    return swig_hawiinav_didiJNI.RGGeoPoint_tList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    swig_hawiinav_didiJNI.RGGeoPoint_tList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return swig_hawiinav_didiJNI.RGGeoPoint_tList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    swig_hawiinav_didiJNI.RGGeoPoint_tList_clear(swigCPtr, this);
  }

  /**
   * The point's wrapper is passed next to its address so that it stays reachable while the native
   * call runs.
   */
  public void add(RGGeoPoint_t x) {
    swig_hawiinav_didiJNI.RGGeoPoint_tList_add(swigCPtr, this, RGGeoPoint_t.getCPtr(x), x);
  }

  /**
   * Returns a wrapper with ownership false, so deleting or finalizing it never frees the element.
   * The Java side does no bounds check before the native call.
   */
  public RGGeoPoint_t get(int i) {
    return new RGGeoPoint_t(swig_hawiinav_didiJNI.RGGeoPoint_tList_get(swigCPtr, this, i), false);
  }

  public void set(int i, RGGeoPoint_t val) {
    swig_hawiinav_didiJNI.RGGeoPoint_tList_set(swigCPtr, this, i, RGGeoPoint_t.getCPtr(val), val);
  }

}
