/*
 * Java handle onto a native structure that holds one info-download enlarge map and a vector of
 * enlarge maps, with each field read or written through JNI using the stored pointer. The no-arg
 * constructor allocates and owns the native structure. A wrapper built from an existing pointer
 * with cMemoryOwn false never frees it.
 */
package com.didi.hawiinav.swig;

public class RGDIMultiEnlargemap_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGDIMultiEnlargemap_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDIMultiEnlargemap_t obj) {
    // A null object maps to pointer 0, which the setters then pass on to native code.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native free and the pointer is zeroed after it, so a
        // second delete() or the finalizer does nothing.
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDIMultiEnlargemap_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGDIEnlargeMap_t getInfoDownloadEnlargeMap() {
    long cPtr = swig_hawiinav_didiJNI.RGDIMultiEnlargemap_t_infoDownloadEnlargeMap_get(swigCPtr, this);
    // The returned wrapper does not own the field, so deleting it leaves the parent's memory
    // alone.
    return (cPtr == 0) ? null : new RGDIEnlargeMap_t(cPtr, false);
  }

  public RGDIVecEnlargeMap_t getVecEnlargeMap() {
    long cPtr = swig_hawiinav_didiJNI.RGDIMultiEnlargemap_t_vecEnlargeMap_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDIVecEnlargeMap_t(cPtr, false);
  }

  public void setInfoDownloadEnlargeMap(RGDIEnlargeMap_t value) {
    swig_hawiinav_didiJNI.RGDIMultiEnlargemap_t_infoDownloadEnlargeMap_set(swigCPtr, this, RGDIEnlargeMap_t.getCPtr(value), value);
  }

  public void setVecEnlargeMap(RGDIVecEnlargeMap_t value) {
    swig_hawiinav_didiJNI.RGDIMultiEnlargemap_t_vecEnlargeMap_set(swigCPtr, this, RGDIVecEnlargeMap_t.getCPtr(value), value);
  }

  public RGDIMultiEnlargemap_t() {
    this(swig_hawiinav_didiJNI.new_RGDIMultiEnlargemap_t(), true);
  }

}
