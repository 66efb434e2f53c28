/*
 * Java handle onto a native growable list of route-avoidance records. Size, capacity, reserve,
 * add, get and set are forwarded to the JNI binding class along with the list's pointer. Lists
 * built by the public no-pointer constructors own their storage and free it on delete() or
 * finalization. The (pointer, owner) form wraps a list that may be owned elsewhere.
 */
package com.didi.hawiinav.swig;

public class RGRouteAvoidInterInfoList {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGRouteAvoidInterInfoList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGRouteAvoidInterInfoList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native free, so a repeated call frees nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGRouteAvoidInterInfoList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Passes n to native construction; the resulting list is owned by this wrapper.
   */
  public RGRouteAvoidInterInfoList(long n) {
    this(swig_hawiinav_didiJNI.new_RGRouteAvoidInterInfoList__SWIG_1(n), true);
  }

  public RGRouteAvoidInterInfoList() {
    this(swig_hawiinav_didiJNI.new_RGRouteAvoidInterInfoList__SWIG_0(), true);
  }

  public long size() {
    return swig_hawiinav_didiJNI.RGRouteAvoidInterInfoList_size(swigCPtr, this);
  }

  public long capacity() {
    return swig_hawiinav_didiJNI.RGRouteAvoidInterInfoList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfoList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return swig_hawiinav_didiJNI.RGRouteAvoidInterInfoList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfoList_clear(swigCPtr, this);
  }

  public void add(RGRouteAvoidInterInfo x) {
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfoList_add(swigCPtr, this, RGRouteAvoidInterInfo.getCPtr(x), x);
  }

  /**
   * Returns a non-owning element wrapper that depends on this list staying alive. The index is an
   * int even though size() reports a long.
   */
  public RGRouteAvoidInterInfo get(int i) {
    return new RGRouteAvoidInterInfo(swig_hawiinav_didiJNI.RGRouteAvoidInterInfoList_get(swigCPtr, this, i), false);
  }

  public void set(int i, RGRouteAvoidInterInfo val) {
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfoList_set(swigCPtr, this, i, RGRouteAvoidInterInfo.getCPtr(val), val);
  }

}
