/*
 * Java handle onto a native navigation-code record holding a description, code value, distance,
 * location and route id. Each field is read and written through the JNI binding class using the
 * held pointer. Default construction owns the new record; delete() frees it once, and finalize()
 * calls delete() as a fallback.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGRouteNaviCode {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGRouteNaviCode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGRouteNaviCode obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGRouteNaviCode(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setCodeDes(String value) {
    swig_hawiinav_didiJNI.RGRouteNaviCode_codeDes_set(swigCPtr, this, value);
  }

  public String getCodeDes() {
    return swig_hawiinav_didiJNI.RGRouteNaviCode_codeDes_get(swigCPtr, this);
  }

  public void setCodeValue(int value) {
    swig_hawiinav_didiJNI.RGRouteNaviCode_codeValue_set(swigCPtr, this, value);
  }

  public int getCodeValue() {
    return swig_hawiinav_didiJNI.RGRouteNaviCode_codeValue_get(swigCPtr, this);
  }

  public void setDistance(int value) {
    swig_hawiinav_didiJNI.RGRouteNaviCode_distance_set(swigCPtr, this, value);
  }

  public int getDistance() {
    return swig_hawiinav_didiJNI.RGRouteNaviCode_distance_get(swigCPtr, this);
  }

  public void setGeo(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGRouteNaviCode_geo_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  /**
   * Returns a borrowed view of the location field. It frees nothing and is null when the native
   * pointer is 0.
   */
  public RGGeoPoint_t getGeo() {
    long cPtr = swig_hawiinav_didiJNI.RGRouteNaviCode_geo_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  /**
   * The route id crosses the native boundary as a BigInteger rather than a long, so callers must
   * build and read BigInteger values.
   */
  public void setRouteId(BigInteger value) {
    swig_hawiinav_didiJNI.RGRouteNaviCode_routeId_set(swigCPtr, this, value);
  }

  public BigInteger getRouteId() {
    return swig_hawiinav_didiJNI.RGRouteNaviCode_routeId_get(swigCPtr, this);
  }

  public RGRouteNaviCode() {
    this(swig_hawiinav_didiJNI.new_RGRouteNaviCode(), true);
  }

}
