/*
 * Holds a native yaw-reason struct by address and exposes its hasReason flag and two int-array
 * fields through JNI calls. Ownership uses the same flag-guarded delete as the other struct
 * wrappers here.
 */
package com.didi.hawiinav.swig;

public class RGDriverYawReasonInfo_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGDriverYawReasonInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDriverYawReasonInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: once the address is zeroed, later calls, including one from
   * finalize, skip the native delete, and accessors would then pass a 0 address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDriverYawReasonInfo_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setHasReason(int value) {
    swig_hawiinav_didiJNI.RGDriverYawReasonInfo_t_hasReason_set(swigCPtr, this, value);
  }

  public int getHasReason() {
    return swig_hawiinav_didiJNI.RGDriverYawReasonInfo_t_hasReason_get(swigCPtr, this);
  }

  /**
   * The text is passed as an int array, and the Java side checks neither its length nor its
   * content before handing it to native code.
   */
  public void setToastText(int[] value) {
    swig_hawiinav_didiJNI.RGDriverYawReasonInfo_t_toastText_set(swigCPtr, this, value);
  }

  public int[] getToastText() {
    return swig_hawiinav_didiJNI.RGDriverYawReasonInfo_t_toastText_get(swigCPtr, this);
  }

  public void setExtraData(int[] value) {
    swig_hawiinav_didiJNI.RGDriverYawReasonInfo_t_extraData_set(swigCPtr, this, value);
  }

  public int[] getExtraData() {
    return swig_hawiinav_didiJNI.RGDriverYawReasonInfo_t_extraData_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native struct and takes ownership, so this object is responsible for
   * releasing it.
   */
  public RGDriverYawReasonInfo_t() {
    this(swig_hawiinav_didiJNI.new_RGDriverYawReasonInfo_t(), true);
  }

}
