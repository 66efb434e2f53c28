/*
 * Maps each camera risk type to the integer the native library uses for it, reading every value
 * through a JNI getter when the class initializes. The constants are the only instances:
 * swigValue() gives the integer to pass to native calls, and swigToEnum turns a native integer
 * back into its constant or throws.
 */
package com.didi.hawiinav.swig;

public final class RGCameraRiskTypeEnum {
  public final static RGCameraRiskTypeEnum RGCameraRiskType_Unknown = new RGCameraRiskTypeEnum("RGCameraRiskType_Unknown", swig_hawiinav_didiJNI.RGCameraRiskType_Unknown_get());
  public final static RGCameraRiskTypeEnum RGCameraRiskType_ManyPeopleSnap = new RGCameraRiskTypeEnum("RGCameraRiskType_ManyPeopleSnap", swig_hawiinav_didiJNI.RGCameraRiskType_ManyPeopleSnap_get());
  public final static RGCameraRiskTypeEnum RGCameraRiskType_LocalStrictSnap = new RGCameraRiskTypeEnum("RGCameraRiskType_LocalStrictSnap", swig_hawiinav_didiJNI.RGCameraRiskType_LocalStrictSnap_get());
  public final static RGCameraRiskTypeEnum RGCameraRiskType_SoonSnap = new RGCameraRiskTypeEnum("RGCameraRiskType_SoonSnap", swig_hawiinav_didiJNI.RGCameraRiskType_SoonSnap_get());
  public final static RGCameraRiskTypeEnum RGCameraRiskType_RecentNewAddSnap = new RGCameraRiskTypeEnum("RGCameraRiskType_RecentNewAddSnap", swig_hawiinav_didiJNI.RGCameraRiskType_RecentNewAddSnap_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * If the native values happen to match their array positions (value 3 stored at index 3), the
   * first check returns at once; otherwise the loop scans all five constants.
   */
  public static RGCameraRiskTypeEnum swigToEnum(int swigValue) {
    // Checking the bounds before indexing sends a negative or too-large value to the scan instead
    // of throwing ArrayIndexOutOfBoundsException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // A value no constant carries produces an exception, never null, so callers need not
    // null-check the result.
    throw new IllegalArgumentException("No enum " + RGCameraRiskTypeEnum.class + " with value " + swigValue);
  }

  private RGCameraRiskTypeEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Every constant is built with this constructor, which also moves swigNext past the given value.
   */
  private RGCameraRiskTypeEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGCameraRiskTypeEnum(String swigName, RGCameraRiskTypeEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Static fields initialize in text order, so this array must follow the constants; if it were
   * placed above them it would hold nulls.
   */
  private static RGCameraRiskTypeEnum[] swigValues = { RGCameraRiskType_Unknown, RGCameraRiskType_ManyPeopleSnap, RGCameraRiskType_LocalStrictSnap, RGCameraRiskType_SoonSnap, RGCameraRiskType_RecentNewAddSnap };
  /**
   * This initializer runs after every constant is built, so swigNext ends at 0 whatever the
   * constructors stored in it.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
