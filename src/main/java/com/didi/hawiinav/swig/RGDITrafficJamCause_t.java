/*
 * Java handle onto a native traffic-jam cause record: cause type, duration, update time, position
 * and a count of traffic lights waited at. Each accessor forwards the stored pointer and this
 * object to a JNI getter or setter. Instances from the no-arg constructor own and free the native
 * record, while those wrapped with cMemoryOwn false leave it to its owner.
 */
package com.didi.hawiinav.swig;

public class RGDITrafficJamCause_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGDITrafficJamCause_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDITrafficJamCause_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITrafficJamCause_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int getCauseType() {
    return swig_hawiinav_didiJNI.RGDITrafficJamCause_t_causeType_get(swigCPtr, this);
  }

  /**
   * The JNI getter returns a long here and for the light count, while causeType and jamUpdateTime
   * come back as int; narrowing these to int could cut off large values.
   */
  public long getDurationTime() {
    return swig_hawiinav_didiJNI.RGDITrafficJamCause_t_durationTime_get(swigCPtr, this);
  }

  public int getJamUpdateTime() {
    return swig_hawiinav_didiJNI.RGDITrafficJamCause_t_jamUpdateTime_get(swigCPtr, this);
  }

  public RGMapRoutePoint_t getPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficJamCause_t_pos_get(swigCPtr, this);
    // The position wrapper borrows memory inside this record and is not freed by its own delete().
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public long getWaitTrafficLightCount() {
    return swig_hawiinav_didiJNI.RGDITrafficJamCause_t_waitTrafficLightCount_get(swigCPtr, this);
  }

  public void setCauseType(int value) {
    swig_hawiinav_didiJNI.RGDITrafficJamCause_t_causeType_set(swigCPtr, this, value);
  }

  public void setDurationTime(long value) {
    swig_hawiinav_didiJNI.RGDITrafficJamCause_t_durationTime_set(swigCPtr, this, value);
  }

  public void setJamUpdateTime(int value) {
    swig_hawiinav_didiJNI.RGDITrafficJamCause_t_jamUpdateTime_set(swigCPtr, this, value);
  }

  public void setPos(RGMapRoutePoint_t value) {
    // Passing null sends pointer 0 to native code through getCPtr.
    swig_hawiinav_didiJNI.RGDITrafficJamCause_t_pos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public void setWaitTrafficLightCount(long value) {
    swig_hawiinav_didiJNI.RGDITrafficJamCause_t_waitTrafficLightCount_set(swigCPtr, this, value);
  }

  public RGDITrafficJamCause_t() {
    this(swig_hawiinav_didiJNI.new_RGDITrafficJamCause_t(), true);
  }

}
