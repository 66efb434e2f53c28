/*
 * Unlike a SWIG proxy, which frees the native struct in delete() when swigCMemOwn is set, this
 * stub has no delete, so the flag is never read.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

/**
 * Stand-in for a wrapper of the navigation engine's native struct RGTrafficIconPoint_t (the swig half
 * that is not here): a traffic event icon on the route, its place and its pictures.
 */
public class RGTrafficIconPoint_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGTrafficIconPoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public BigInteger getEventId() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_eventId_get(swigCPtr, this);
  }

  public int getMSubId() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_mSubId_get(swigCPtr, this);
  }

  public int getMType() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_mType_get(swigCPtr, this);
  }

  public RGGeoPoint_t getPos() {
    long cPtr = swig_hawiinav_didiJNI.RGTrafficIconPoint_t_pos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public int getShapeOffset() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_shapeOffset_get(swigCPtr, this);
  }

  public int getCoorIdx() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_coorIdx_get(swigCPtr, this);
  }

  public String getImgUrl() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_imgUrl_get(swigCPtr, this);
  }

  public String getVideoThumbUrl() {
    return swig_hawiinav_didiJNI.RGTrafficIconPoint_t_videoThumbUrl_get(swigCPtr, this);
  }
}
