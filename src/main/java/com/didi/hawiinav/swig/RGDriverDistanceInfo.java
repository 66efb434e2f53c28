/*
 * Wraps a native driver-distance struct behind a raw address, and each getter or setter reads or
 * writes one int field through JNI. The wrapper either allocates the struct itself and owns it, or
 * wraps an address returned by native code with an ownership flag chosen by the caller. delete, or
 * finalize as a fallback, releases the struct only when this wrapper owns it.
 */
package com.didi.hawiinav.swig;

public class RGDriverDistanceInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGDriverDistanceInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so callers can pass a missing struct straight to native code.
   */
  public static long getCPtr(RGDriverDistanceInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native delete and zeroes the address afterwards, so a second call
   * or a later finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDriverDistanceInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRet(int value) {
    swig_hawiinav_didiJNI.RGDriverDistanceInfo_ret_set(swigCPtr, this, value);
  }

  public int getRet() {
    return swig_hawiinav_didiJNI.RGDriverDistanceInfo_ret_get(swigCPtr, this);
  }

  public void setCurrentToOrderStartWalkingDistance(int value) {
    swig_hawiinav_didiJNI.RGDriverDistanceInfo_currentToOrderStartWalkingDistance_set(swigCPtr, this, value);
  }

  public int getCurrentToOrderStartWalkingDistance() {
    return swig_hawiinav_didiJNI.RGDriverDistanceInfo_currentToOrderStartWalkingDistance_get(swigCPtr, this);
  }

  public void setCurrentToDestinationDistanceMinusEstimate(int value) {
    swig_hawiinav_didiJNI.RGDriverDistanceInfo_currentToDestinationDistanceMinusEstimate_set(swigCPtr, this, value);
  }

  public int getCurrentToDestinationDistanceMinusEstimate() {
    return swig_hawiinav_didiJNI.RGDriverDistanceInfo_currentToDestinationDistanceMinusEstimate_get(swigCPtr, this);
  }

  public RGDriverDistanceInfo() {
    this(swig_hawiinav_didiJNI.new_RGDriverDistanceInfo(), true);
  }

}
