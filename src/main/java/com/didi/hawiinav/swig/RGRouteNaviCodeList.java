/*
 * Native-backed list of navigation-code records with vector-style operations, each forwarded to
 * the JNI binding class along with the list's pointer. Lists made by either no-pointer constructor
 * own their storage. Wrappers made from a raw pointer own it only when told so.
 */
package com.didi.hawiinav.swig;

public class RGRouteNaviCodeList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGRouteNaviCodeList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGRouteNaviCodeList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized, and clears ownership before freeing, so delete() and finalize() together release
   * the list only once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGRouteNaviCodeList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGRouteNaviCodeList(long n) {
    this(swig_hawiinav_didiJNI.new_RGRouteNaviCodeList__SWIG_1(n), true);
  }

  public RGRouteNaviCodeList() {
    this(swig_hawiinav_didiJNI.new_RGRouteNaviCodeList__SWIG_0(), true);
  }

  public long size() {
    return swig_hawiinav_didiJNI.RGRouteNaviCodeList_size(swigCPtr, this);
  }

  public long capacity() {
    return swig_hawiinav_didiJNI.RGRouteNaviCodeList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    swig_hawiinav_didiJNI.RGRouteNaviCodeList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return swig_hawiinav_didiJNI.RGRouteNaviCodeList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    swig_hawiinav_didiJNI.RGRouteNaviCodeList_clear(swigCPtr, this);
  }

  /**
   * A null element is passed as native pointer 0.
   */
  public void add(RGRouteNaviCode x) {
    swig_hawiinav_didiJNI.RGRouteNaviCodeList_add(swigCPtr, this, RGRouteNaviCode.getCPtr(x), x);
  }

  /**
   * The element wrapper is non-owning: deleting it leaves the list untouched, and it relies on the
   * list staying alive.
   */
  public RGRouteNaviCode get(int i) {
    return new RGRouteNaviCode(swig_hawiinav_didiJNI.RGRouteNaviCodeList_get(swigCPtr, this, i), false);
  }

  public void set(int i, RGRouteNaviCode val) {
    swig_hawiinav_didiJNI.RGRouteNaviCodeList_set(swigCPtr, this, i, RGRouteNaviCode.getCPtr(val), val);
  }

}
