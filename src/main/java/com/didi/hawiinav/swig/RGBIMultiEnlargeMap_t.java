/*
 * Wraps a native struct with two struct-typed members, a download enlarge map and a vector enlarge
 * map. Each member is read and written through JNI on the stored address. Ownership and release
 * follow the same owned-flag and delete scheme as the other wrappers.
 */
package com.didi.hawiinav.swig;

public class RGBIMultiEnlargeMap_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGBIMultiEnlargeMap_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGBIMultiEnlargeMap_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGBIMultiEnlargeMap_t(swigCPtr);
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
   * Passes the member struct's address (0 for null) along with the Java object.
   */
  public void setInfoDownloadEnlargeMap(RGBIDownloadEnlargeMap_t value) {
    swig_hawiinav_didiJNI.RGBIMultiEnlargeMap_t_infoDownloadEnlargeMap_set(swigCPtr, this, RGBIDownloadEnlargeMap_t.getCPtr(value), value);
  }

  /**
   * Returns a non-owning wrapper around the member, or null for address 0. Deleting that wrapper
   * frees nothing.
   */
  public RGBIDownloadEnlargeMap_t getInfoDownloadEnlargeMap() {
    long cPtr = swig_hawiinav_didiJNI.RGBIMultiEnlargeMap_t_infoDownloadEnlargeMap_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGBIDownloadEnlargeMap_t(cPtr, false);
  }

  public void setVecEnlargeMap(RGBIVecEnlargeMap_t value) {
    swig_hawiinav_didiJNI.RGBIMultiEnlargeMap_t_vecEnlargeMap_set(swigCPtr, this, RGBIVecEnlargeMap_t.getCPtr(value), value);
  }

  public RGBIVecEnlargeMap_t getVecEnlargeMap() {
    long cPtr = swig_hawiinav_didiJNI.RGBIMultiEnlargeMap_t_vecEnlargeMap_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGBIVecEnlargeMap_t(cPtr, false);
  }

  /**
   * Allocates a native struct owned by this wrapper.
   */
  public RGBIMultiEnlargeMap_t() {
    this(swig_hawiinav_didiJNI.new_RGBIMultiEnlargeMap_t(), true);
  }

}
