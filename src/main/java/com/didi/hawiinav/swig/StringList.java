/*
 * Exposes a native list of strings to Java by passing the stored address and this object to a
 * matching call in swig_hawiinav_didiJNI. The list is freed by delete only when owned, at most
 * once, and finalize calls delete.
 */
package com.didi.hawiinav.swig;

public class StringList {
  private transient long swigCPtr;
  /**
   * True only for lists this wrapper must free; a wrapper built with false just borrows the list.
   */
  protected transient boolean swigCMemOwn;

  public StringList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(StringList obj) {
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
        swig_hawiinav_didiJNI.delete_StringList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void add(String x) {
    swig_hawiinav_didiJNI.StringList_add(swigCPtr, this, x);
  }

  public long capacity() {
    return swig_hawiinav_didiJNI.StringList_capacity(swigCPtr, this);
  }

  public void clear() {
    swig_hawiinav_didiJNI.StringList_clear(swigCPtr, this);
  }

  public String get(int i) {
    return swig_hawiinav_didiJNI.StringList_get(swigCPtr, this, i);
  }

  public boolean isEmpty() {
    return swig_hawiinav_didiJNI.StringList_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    swig_hawiinav_didiJNI.StringList_reserve(swigCPtr, this, n);
  }

  public void set(int i, String val) {
    swig_hawiinav_didiJNI.StringList_set(swigCPtr, this, i, val);
  }

  public long size() {
    return swig_hawiinav_didiJNI.StringList_size(swigCPtr, this);
  }

  public StringList() {
    this(swig_hawiinav_didiJNI.new_StringList__SWIG_0(), true);
  }

  /**
   * Builds a native list from n and takes ownership of it, so delete or finalize will free it.
   */
  public StringList(long n) {
    this(swig_hawiinav_didiJNI.new_StringList__SWIG_1(n), true);
  }

}
