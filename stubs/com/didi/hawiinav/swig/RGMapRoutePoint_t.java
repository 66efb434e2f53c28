package com.didi.hawiinav.swig;

/**
 * Stand-in for a wrapper of the navigation engine's native struct RGMapRoutePoint_t (the swig half that is not
 * here): the pointer handling and the
 * point's fields that the app's wrappers call.
 */
public class RGMapRoutePoint_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGMapRoutePoint_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGMapRoutePoint_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public RGGeoPoint_t getGeoPoint() {
    long cPtr = swig_hawiinav_didiJNI.RGMapRoutePoint_t_geoPoint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public int getCoorIdx() {
    return swig_hawiinav_didiJNI.RGMapRoutePoint_t_coorIdx_get(swigCPtr, this);
  }

  public float getShapeOffset() {
    return swig_hawiinav_didiJNI.RGMapRoutePoint_t_shapeOffset_get(swigCPtr, this);
  }
}
