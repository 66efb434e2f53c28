/*
 * Java handle onto one native traffic-light display status: hide reason, light status, a shrink
 * flag, a target position and the light's info. Enum fields cross JNI as integers, converted with
 * swigToEnum on reads and swigValue() on writes. Nested structures come back as non-owning
 * wrappers, and only no-arg instances free their native memory.
 */
package com.didi.hawiinav.swig;

public class RGDITrafficLightShowSts_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGDITrafficLightShowSts_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDITrafficLightShowSts_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITrafficLightShowSts_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGDITrafficLightHideReasonEnum getHideReason() {
    // swigToEnum throws IllegalArgumentException if the native field holds an integer with no
    // matching constant.
    return RGDITrafficLightHideReasonEnum.swigToEnum(swig_hawiinav_didiJNI.RGDITrafficLightShowSts_t_hideReason_get(swigCPtr, this));
  }

  public int getIsLightShrink() {
    // The shrink state is exposed as a raw int rather than a boolean, so any nonzero value passes
    // through unchanged.
    return swig_hawiinav_didiJNI.RGDITrafficLightShowSts_t_isLightShrink_get(swigCPtr, this);
  }

  public RGDITrafficLightStatusEnum getLightSts() {
    return RGDITrafficLightStatusEnum.swigToEnum(swig_hawiinav_didiJNI.RGDITrafficLightShowSts_t_lightSts_get(swigCPtr, this));
  }

  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficLightShowSts_t_targetPos_get(swigCPtr, this);
    // The position is borrowed from this status, and deleting the wrapper does not free it.
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public RGTrafficLightInfo_t getTrafficLightInfo() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficLightShowSts_t_trafficLightInfo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGTrafficLightInfo_t(cPtr, false);
  }

  public void setHideReason(RGDITrafficLightHideReasonEnum value) {
    // Unlike the structure setters, a null value here throws NullPointerException before reaching
    // native code, because swigValue() is called on it.
    swig_hawiinav_didiJNI.RGDITrafficLightShowSts_t_hideReason_set(swigCPtr, this, value.swigValue());
  }

  public void setIsLightShrink(int value) {
    swig_hawiinav_didiJNI.RGDITrafficLightShowSts_t_isLightShrink_set(swigCPtr, this, value);
  }

  public void setLightSts(RGDITrafficLightStatusEnum value) {
    swig_hawiinav_didiJNI.RGDITrafficLightShowSts_t_lightSts_set(swigCPtr, this, value.swigValue());
  }

  public void setTargetPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.RGDITrafficLightShowSts_t_targetPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public void setTrafficLightInfo(RGTrafficLightInfo_t value) {
    // getCPtr turns a null value into pointer 0 for the native setter.
    swig_hawiinav_didiJNI.RGDITrafficLightShowSts_t_trafficLightInfo_set(swigCPtr, this, RGTrafficLightInfo_t.getCPtr(value), value);
  }

  public RGDITrafficLightShowSts_t() {
    this(swig_hawiinav_didiJNI.new_RGDITrafficLightShowSts_t(), true);
  }

}
