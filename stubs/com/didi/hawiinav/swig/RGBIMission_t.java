package com.didi.hawiinav.swig;

/**
 * Stand-in for a wrapper of the navigation engine's native struct RGBIMission_t (a mission the engine puts on the route: its points, title, picture and buttons) (the swig half that is not
 * here): the members that the app's wrappers call; nothing here makes one from a native pointer.
 */
public class RGBIMission_t {
  private transient long swigCPtr;

  public long getMissionId() {
    return swig_hawiinav_didiJNI.RGBIMission_t_missionId_get(swigCPtr, this);
  }

  public RGGeoPoint_t getShowPoss() {
    return new RGGeoPoint_t(swig_hawiinav_didiJNI.RGBIMission_t_showPoss_get(swigCPtr, this), false);
  }

  public long getShowPossCnt() {
    return swig_hawiinav_didiJNI.RGBIMission_t_showPossCnt_get(swigCPtr, this);
  }

  public int getShapeType() {
    return swig_hawiinav_didiJNI.RGBIMission_t_shapeType_get(swigCPtr, this);
  }

  public RGGeoPoint_t getMissionCoors() {
    return new RGGeoPoint_t(swig_hawiinav_didiJNI.RGBIMission_t_missionCoors_get(swigCPtr, this), false);
  }

  public long getMissionCoorsCnt() {
    return swig_hawiinav_didiJNI.RGBIMission_t_missionCoorsCnt_get(swigCPtr, this);
  }

  public int getMissionType() {
    return swig_hawiinav_didiJNI.RGBIMission_t_missionType_get(swigCPtr, this);
  }

  public int[] getMissionTitle() {
    return swig_hawiinav_didiJNI.RGBIMission_t_missionTitle_get(swigCPtr, this);
  }

  public int[] getMissionPicUrl() {
    return swig_hawiinav_didiJNI.RGBIMission_t_missionPicUrl_get(swigCPtr, this);
  }

  public java.math.BigInteger getRouteId() {
    return swig_hawiinav_didiJNI.RGBIMission_t_routeId_get(swigCPtr, this);
  }

  public RGVBIButtonInfo_t getButtonInfo() {
    return new RGVBIButtonInfo_t(swig_hawiinav_didiJNI.RGBIMission_t_buttonInfo_get(swigCPtr, this), false);
  }

  public long getButtonCnt() {
    return swig_hawiinav_didiJNI.RGBIMission_t_buttonCnt_get(swigCPtr, this);
  }
}
