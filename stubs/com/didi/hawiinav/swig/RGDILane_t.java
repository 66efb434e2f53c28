package com.didi.hawiinav.swig;

import java.math.BigInteger;

/**
 * Stand-in for a wrapper of the navigation engine's native struct RGDILane_t (the swig half that is
 * not here): a lane guidance at a point of the route, its lane flags, arrows and recommendation.
 */
public class RGDILane_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGDILane_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public RGMapRoutePoint_t getTargetPos() {
    long cPtr = swig_hawiinav_didiJNI.RGDILane_t_targetPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public String getFlag() {
    return swig_hawiinav_didiJNI.RGDILane_t_flag_get(swigCPtr, this);
  }

  public String getArrow() {
    return swig_hawiinav_didiJNI.RGDILane_t_arrow_get(swigCPtr, this);
  }

  public String getProperty() {
    return swig_hawiinav_didiJNI.RGDILane_t_property_get(swigCPtr, this);
  }

  public String getRecflag() {
    return swig_hawiinav_didiJNI.RGDILane_t_recflag_get(swigCPtr, this);
  }

  public int getEmptyCount() {
    return swig_hawiinav_didiJNI.RGDILane_t_emptyCount_get(swigCPtr, this);
  }

  public int getEventId() {
    return swig_hawiinav_didiJNI.RGDILane_t_eventId_get(swigCPtr, this);
  }

  public BigInteger getLinkId() {
    return swig_hawiinav_didiJNI.RGDILane_t_linkId_get(swigCPtr, this);
  }

  public RGDIFlashStateEnum getRecommendState() {
    return RGDIFlashStateEnum.values()[swig_hawiinav_didiJNI.RGDILane_t_recommendState_get(swigCPtr, this)];
  }
}
