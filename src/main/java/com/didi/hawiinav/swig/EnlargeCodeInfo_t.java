/*
 * Wraps a native struct by its address. The type, assistTypeCnt and assist_type members are read
 * and written through JNI calls that take the address and this object. swigCMemOwn says whether
 * this wrapper frees the native memory. delete frees it at most once and zeroes the address, and
 * finalize calls delete.
 */
package com.didi.hawiinav.swig;

public class EnlargeCodeInfo_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public EnlargeCodeInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(EnlargeCodeInfo_t obj) {
    // A null wrapper maps to address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_EnlargeCodeInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  public void setType(int value) {
    swig_hawiinav_didiJNI.EnlargeCodeInfo_t_type_set(swigCPtr, this, value);
  }

  public int getType() {
    return swig_hawiinav_didiJNI.EnlargeCodeInfo_t_type_get(swigCPtr, this);
  }

  public void setAssistTypeCnt(long value) {
    swig_hawiinav_didiJNI.EnlargeCodeInfo_t_assistTypeCnt_set(swigCPtr, this, value);
  }

  public long getAssistTypeCnt() {
    return swig_hawiinav_didiJNI.EnlargeCodeInfo_t_assistTypeCnt_get(swigCPtr, this);
  }

  public void setAssist_type(int[] value) {
    swig_hawiinav_didiJNI.EnlargeCodeInfo_t_assist_type_set(swigCPtr, this, value);
  }

  public int[] getAssist_type() {
    return swig_hawiinav_didiJNI.EnlargeCodeInfo_t_assist_type_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native struct that this wrapper owns.
   */
  public EnlargeCodeInfo_t() {
    this(swig_hawiinav_didiJNI.new_EnlargeCodeInfo_t(), true);
  }

}
