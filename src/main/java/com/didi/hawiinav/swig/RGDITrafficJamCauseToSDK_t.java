/*
 * Java handle onto a native structure that pairs a traffic-jam cause record with an optional jam
 * image and a flag saying whether that image is present. Field access goes through JNI using the
 * stored pointer. Getters for nested structures return non-owning wrappers, and only instances
 * made with the no-arg constructor free native memory on delete() or finalization.
 */
package com.didi.hawiinav.swig;

public class RGDITrafficJamCauseToSDK_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGDITrafficJamCauseToSDK_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDITrafficJamCauseToSDK_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITrafficJamCauseToSDK_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean getHasJamImage() {
    // Check this flag before relying on getJamImageInfo(), since the image field is read the same
    // way whether or not it is set.
    return swig_hawiinav_didiJNI.RGDITrafficJamCauseToSDK_t_hasJamImage_get(swigCPtr, this);
  }

  public RGDITrafficJamCause_t getJamCauseInfo() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficJamCauseToSDK_t_jamCauseInfo_get(swigCPtr, this);
    // The wrapper borrows the nested field, and calling delete() on it never frees memory.
    return (cPtr == 0) ? null : new RGDITrafficJamCause_t(cPtr, false);
  }

  public RGDITrafficImage_t getJamImageInfo() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficJamCauseToSDK_t_jamImageInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGDITrafficImage_t(cPtr, false);
  }

  public void setHasJamImage(boolean value) {
    swig_hawiinav_didiJNI.RGDITrafficJamCauseToSDK_t_hasJamImage_set(swigCPtr, this, value);
  }

  public void setJamCauseInfo(RGDITrafficJamCause_t value) {
    // A null value is sent as pointer 0 through getCPtr.
    swig_hawiinav_didiJNI.RGDITrafficJamCauseToSDK_t_jamCauseInfo_set(swigCPtr, this, RGDITrafficJamCause_t.getCPtr(value), value);
  }

  public void setJamImageInfo(RGDITrafficImage_t value) {
    swig_hawiinav_didiJNI.RGDITrafficJamCauseToSDK_t_jamImageInfo_set(swigCPtr, this, RGDITrafficImage_t.getCPtr(value), value);
  }

  public RGDITrafficJamCauseToSDK_t() {
    this(swig_hawiinav_didiJNI.new_RGDITrafficJamCauseToSDK_t(), true);
  }

}
