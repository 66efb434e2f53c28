/*
 * Java handle onto a native list header that holds a light count and a light-list field typed as
 * RGDITrafficLightShowSts_t. Reads and writes go through JNI on the stored pointer. Only the
 * no-arg constructor gives an owning instance that frees native memory on delete().
 */
package com.didi.hawiinav.swig;

public class RGDITrafficLightShowStsList_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGDITrafficLightShowStsList_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGDITrafficLightShowStsList_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGDITrafficLightShowStsList_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int getLightCnt() {
    return swig_hawiinav_didiJNI.RGDITrafficLightShowStsList_t_lightCnt_get(swigCPtr, this);
  }

  public RGDITrafficLightShowSts_t getLightList() {
    long cPtr = swig_hawiinav_didiJNI.RGDITrafficLightShowStsList_t_lightList_get(swigCPtr, this);
    // The result is a non-owning wrapper. RGDITrafficLightShowSts_tArray.frompointer accepts it
    // for indexed access with getitem.
    return (cPtr == 0) ? null : new RGDITrafficLightShowSts_t(cPtr, false);
  }

  public void setLightCnt(int value) {
    // The count is stored apart from the list field, so changing one does not update the other.
    swig_hawiinav_didiJNI.RGDITrafficLightShowStsList_t_lightCnt_set(swigCPtr, this, value);
  }

  public void setLightList(RGDITrafficLightShowSts_t value) {
    swig_hawiinav_didiJNI.RGDITrafficLightShowStsList_t_lightList_set(swigCPtr, this, RGDITrafficLightShowSts_t.getCPtr(value), value);
  }

  public RGDITrafficLightShowStsList_t() {
    this(swig_hawiinav_didiJNI.new_RGDITrafficLightShowStsList_t(), true);
  }

}
