package com.didi.hawiinav.swig;

/**
 * Stand-in for a wrapper of the navigation engine's native struct RGVBIButtonInfo_t (a mission's button) (the swig half that is not
 * here): the pointer handling and the members that the app's wrappers call.
 */
public class RGVBIButtonInfo_t {
  private transient long swigCPtr;

  /**
   * Ignores cMemoryOwn and has no delete(), whereas a SWIG proxy frees the struct it owns.
   */
  public RGVBIButtonInfo_t(long cPtr, boolean cMemoryOwn) {
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGVBIButtonInfo_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public int[] getButtonTitle() {
    return swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonTitle_get(swigCPtr, this);
  }

  public int getButtonType() {
    return swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonType_get(swigCPtr, this);
  }

  public int getButtonValue() {
    return swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonValue_get(swigCPtr, this);
  }

  public int[] getButtonPicUrl() {
    return swig_hawiinav_didiJNI.RGVBIButtonInfo_t_buttonPicUrl_get(swigCPtr, this);
  }
}
