package com.didi.hawiinav.swig;

/**
 * Stand-in for a wrapper of the navigation engine's native struct RGBIDownloadEnlargeMap_t (the swig half that is not
 * here): the pointer handling and the
 * junction view's background and arrow picture addresses that the app's wrappers call.
 */
public class RGBIDownloadEnlargeMap_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGBIDownloadEnlargeMap_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGBIDownloadEnlargeMap_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public String getBkPicUrl() {
    return swig_hawiinav_didiJNI.RGBIDownloadEnlargeMap_t_bkPicUrl_get(swigCPtr, this);
  }

  public String getArrowPicUrl() {
    return swig_hawiinav_didiJNI.RGBIDownloadEnlargeMap_t_arrowPicUrl_get(swigCPtr, this);
  }
}
