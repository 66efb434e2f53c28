package com.didi.hawiinav.swig;

/**
 * Stand-in for a wrapper of the navigation engine's native struct RGDICamera_t (the swig half that
 * is not here): a road camera on the route, its kind, speed limit and place.
 */
public class RGDICamera_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGDICamera_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public RGCameraRiskTypeEnum getKind() {
    return RGCameraRiskTypeEnum.swigToEnum(swig_hawiinav_didiJNI.RGDICamera_t_kind_get(swigCPtr, this));
  }

  public long getLimitSpeedValue() {
    return swig_hawiinav_didiJNI.RGDICamera_t_limitSpeedValue_get(swigCPtr, this);
  }

  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDICamera_t_targetPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }
}
